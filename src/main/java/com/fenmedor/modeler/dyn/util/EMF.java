package com.fenmedor.modeler.dyn.util;

import com.fenmedor.core.base.Its;
import com.fenmedor.core.base.Lists;
import com.fenmedor.core.base.Maps;
import com.fenmedor.core.base.Objs;
import com.fenmedor.core.base.PRE;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.Predicate;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.AESCipherImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMLParserPoolImpl;

/**
 * Provides utility methods to work with EMF.
 */
public final class EMF
{
    private EMF()
    {
    }

    /**
     * Creates an empty {@link ResourceSet}.
     * @return The {@link ResourceSet}.
     */
    public static ResourceSet createResourceSet()
    {
        // The URI-to-resource map lets the resource set find a resource it has already loaded by
        // its URI, instead of scanning the whole resource list.
        ResourceSetImpl rSet = new ResourceSetImpl();
        rSet.setURIResourceMap(new HashMap());
        return rSet;
    }

    /**
     * Creates a template map of options for the load methods of the {@link Resource}.
     * <p>
     * Clients can add options to this map for customizing a load operation.
     * @return The template map.
     */
    public static Map createLoadOptions()
    {
        // Keys are the plain option names that the XML resource reads, so a misspelled key has no
        // effect. The name-to-feature map and the parser pool are new on each call, so their
        // caching only helps when the same options map is passed to many loads.
        Map options = createBasicOptions();

        // record all the features that aren't available in the metamodel as AnyTypes
        options.put("RECORD_UNKNOWN_FEATURE", Boolean.TRUE);

        // defer the creation of objects
        options.put("DEFER_ATTACHMENT", Boolean.TRUE);
        options.put("DEFER_IDREF_RESOLUTION", Boolean.TRUE);

        // cache the mapping of XML names to features
        options.put("USE_XML_NAME_TO_FEATURE_MAP", new HashMap(300));

        // reuse parsers from a pool
        options.put("USE_PARSER_POOL", new XMLParserPoolImpl());

        // don't use deprecated methods
        options.put("USE_DEPRECATED_METHODS", Boolean.FALSE);

        return options;
    }

    /**
     * Creates a template map of options for the save methods of the {@link Resource}.
     * <p>
     * Clients can add options to this map for customizing a save operation.
     * @return The template map.
     */
    public static Map createSaveOptions()
    {
        // FORMATTED is fixed when the map is built. Platform.isRunning() is tested first, so
        // outside a running platform the flag is false and inDevelopmentMode is never called.
        Map options = createBasicOptions();

        options.put("ENCODING", "UTF-8");

        // formatted XML only in development mode
        options.put("FORMATTED", Platform.isRunning() && Platform.inDevelopmentMode());

        // discard dangling references
        options.put("PROCESS_DANGLING_HREF", "DISCARD");

        options.put("CONFIGURATION_CACHE", Boolean.TRUE);
        // A save fills this list, and later saves that pass the same options map reuse it. A fresh
        // template starts with an empty table.
        options.put("USE_CACHED_LOOKUP_TABLE", new ArrayList());

        return options;
    }

    /**
     * Both templates start from this map, so an option added here applies to loads and saves
     * alike. It starts empty.
     */
    private static Map createBasicOptions()
    {
        return Maps.newHashMap();
    }

    /**
     * Creates an AESCipher.
     * @param password The password for creating the AESCipher.
     * @return The AESCipher.
     */
    public static URIConverter.Cipher createAESCipher(String password)
    {
        // The cipher constructor declares a checked exception. Any failure comes out as an
        // AssertionError with no message and no cause.
        try
        {
            return new AESCipherImpl(password);
        }
        catch (Exception e)
        {
            throw new AssertionError();
        }
    }

    /**
     * Generates a UUID.
     * @return The UUID.
     */
    public static String generateUUID()
    {
        return EcoreUtil.generateUUID();
    }

    /**
     * Iterates over the given object's references and creates objects and set them if the references are required
     * but not set.
     * @param object The given object.
     * @return Returns the given object.
     */
    public static EObject populateReferences(EObject object)
    {
        // Only changeable, required references whose type has an instantiable class are filled.
        // Each new object is populated recursively before it is attached, so the required
        // structure below it exists first.
        EClass clazz = object.eClass();

        EList<EReference> refs = clazz.getEAllReferences();
        for (EReference ref : refs)
        {
            EClass type = getInstantiableClass(ref.getEReferenceType());
            if ((type == null) || !ref.isChangeable() || !ref.isRequired())
            {
                continue;
            }
            if (ref.isMany())
            {
                EList<Object> list = (EList<Object>) object.eGet(ref);
                // Elements already present count toward the lower bound. With a lower bound of 3
                // and one element present, two new objects are added.
                while (list.size() < ref.getLowerBound())
                {
                    list.add(populateReferences(EcoreUtil.create(type)));
                }
            }
            else
            {
                // A value that is already set is left as it is.
                if (object.eGet(ref) == null)
                {
                    object.eSet(ref, populateReferences(EcoreUtil.create(type)));
                }
            }
        }

        return object;
    }

    /**
     * Returns an <code>EClass</code> that can be instantiated.
     * @param type The given <code>EClass</code> which can be instantiated.
     * @return The <code>EClass</code> that can be instantiated or <code>null</code>.
     */
    public static EClass getInstantiableClass(EClass type)
    {
        // A concrete class is returned as is. Otherwise the first concrete subclass in the type's
        // own package, in classifier order, is returned. Subclasses in other packages are not
        // considered.
        if (!type.isAbstract())
        {
            return type;
        }

        for (EClass clazz : Lists.filter(type.getEPackage().getEClassifiers(), EClass.class))
        {
            if (!clazz.isAbstract() && type.isSuperTypeOf(clazz))
            {
                return clazz;
            }
        }

        // Null makes populateReferences skip the reference.
        return null;
    }

    /**
     * Wraps a collection of objects in an {@link EList} filtering objects that are not instances of the given class.
     * @param list The given collection.
     * @param clazz The given class.
     * @return The {@link EList}.
     */
    public static <E> EList<E> filter(List<?> list, Class<E> clazz)
    {
        return new FilteredEList<E>(list, clazz);
    }

    /**
     * Wraps a {@link List} in an {@link EList} filtering objects with the given predicate.
     * @param list The given list.
     * @param predicate The given predicate.
     * @return The {@link EList}.
     */
    public static <E> EList<E> filter(List<E> list, Predicate<? super E> predicate)
    {
        return new FilteredEList<E>(list, predicate);
    }

    /**
     * Returns the common root of two {@link EObject}s.
     * <pre>
     * box1(comp1) box2(comp1) box3(comp2) box4(null)
     * box1 / box2  --> comp1
     * box1 / box3  --> null
     * box1 / box4  --> null
     * box1 / box1  --> box1
     * box1 / comp1 --> comp1
     * box1 / comp2 --> null
     * </pre>
     */
    public static EObject commonRoot(EObject a, EObject b)
    {
        // This test comes first, so two nulls give null and an object paired with itself gives
        // itself.
        if (a == b)
        {
            return a;
        }
        else if ((a == null) || (b == null))
        {
            return null;
        }
        else
        {
            List<EObject> psa = Lists.newArrayList();
            psa.add(a);
            // If b is an ancestor of a, it is returned here. Otherwise psa ends up holding a and
            // all its containers, nearest first.
            while ((a = a.eContainer()) != null)
            {
                if (a == b)
                {
                    return b;
                }
                psa.add(a);
            }
            // b itself needs no check against psa, because the first loop would already have
            // returned it. The first container of b found in psa is the nearest shared ancestor.
            while ((b = b.eContainer()) != null)
            {
                if (psa.contains(b))
                {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Copies simple attributes from one object to another.
     * @param from The source object.
     * @param to The target object.
     */
    public static void copySimpleAttributes(EObject from, EObject to)
    {
        EClass eClass = from.eClass();
        // The target must be of the source's class or a subclass, so every attribute read from the
        // source exists on the target.
        PRE.checkArg(eClass.isSuperTypeOf(to.eClass()));
        for (EAttribute att : eClass.getEAllAttributes())
        {
            // Many-valued, derived and read-only attributes are skipped, and references are never
            // copied. Values are assigned as they are read.
            if (att.isChangeable() && !att.isDerived() && !att.isMany())
            {
                to.eSet(att, from.eGet(att));
            }
        }
    }

    /**
     * Moves the given adapter from the old to the new value.
     * @param notification A {@link Notification}.
     * @param adapter An {@link Adapter}.
     */
    public static void moveAdapter(Notification notification, Adapter adapter)
    {
        // The adapter is removed before it is added, so when the old and new values are the same
        // notifier it stays attached. Values that are not notifiers, null included, are ignored.
        Object oldValue = notification.getOldValue();
        if (oldValue instanceof Notifier)
        {
            ((Notifier) oldValue).eAdapters().remove(adapter);
        }
        Object newValue = notification.getNewValue();
        if (newValue instanceof Notifier)
        {
            ((Notifier) newValue).eAdapters().add(adapter);
        }
    }

    /**
     * Gets the feature value, if all objects share the same value, <code>null</code> otherwise.
     * @param objects Collection of objects.
     * @param feature A given feature.
     * @return The value or <code>null</code>.
     */
    public static Object getValue(Collection<? extends EObject> objects, EStructuralFeature feature)
    {
        // Null is returned for an empty collection and also when the values differ. A caller
        // cannot tell either case from all objects holding null.
        if (Its.isEmpty(objects))
        {
            return null;
        }
        Iterator<? extends EObject> it = objects.iterator();
        Object object = it.next().eGet(feature);
        while (it.hasNext())
        {
            Object next = it.next().eGet(feature);
            if (Objs.equals(object, next))
            {
                object = next;
            }
            else
            {
                return null;
            }
        }
        return object;
    }
}
