package com.fenmedor.modeler.dyn.impl;

import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Style;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Style</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.fenmedor.modeler.dyn.impl.StyleImpl#getDiagram <em>Diagram</em>}</li>
 * </ul>
 * 
 * @generated
 */
public abstract class StyleImpl extends ModelElementImpl implements Style {
   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected StyleImpl( ) {
      super();
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   protected EClass eStaticClass( ) {
      return DynPackage.Literals.STYLE;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public Diagram getDiagram( ) {
      if (eContainerFeatureID() != 2) return null;
      return (Diagram)eInternalContainer();
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public NotificationChain basicSetDiagram( Diagram newDiagram, NotificationChain msgs ) {
      msgs = eBasicSetContainer((InternalEObject)newDiagram, 2, msgs);
      return msgs;
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setDiagram( Diagram newDiagram ) {
      if (newDiagram != eInternalContainer() || (eContainerFeatureID() != 2 && newDiagram != null)) {
         if (EcoreUtil.isAncestor(this, newDiagram))
            throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
         NotificationChain msgs = null;
         if (eInternalContainer() != null)
            msgs = eBasicRemoveFromContainer(msgs);
         if (newDiagram != null)
            msgs = ((InternalEObject)newDiagram).eInverseAdd(this, 9, Diagram.class, msgs);
         msgs = basicSetDiagram(newDiagram, msgs);
         if (msgs != null) msgs.dispatch();
      }
      else if (eNotificationRequired())
         eNotify(new ENotificationImpl(this, Notification.SET, 2, newDiagram, newDiagram));
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public NotificationChain eInverseAdd( InternalEObject otherEnd, int featureID, NotificationChain msgs ) {
      switch (featureID) {
         case 2:
            if (eInternalContainer() != null)
               msgs = eBasicRemoveFromContainer(msgs);
            return basicSetDiagram((Diagram)otherEnd, msgs);
      }
      return super.eInverseAdd(otherEnd, featureID, msgs);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public NotificationChain eInverseRemove( InternalEObject otherEnd, int featureID, NotificationChain msgs ) {
      switch (featureID) {
         case 2:
            return basicSetDiagram(null, msgs);
      }
      return super.eInverseRemove(otherEnd, featureID, msgs);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public NotificationChain eBasicRemoveFromContainerFeature( NotificationChain msgs ) {
      switch (eContainerFeatureID()) {
         case 2:
            return eInternalContainer().eInverseRemove(this, 9, Diagram.class, msgs);
      }
      return super.eBasicRemoveFromContainerFeature(msgs);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public Object eGet( int featureID, boolean resolve, boolean coreType ) {
      switch (featureID) {
         case 2:
            return getDiagram();
      }
      return super.eGet(featureID, resolve, coreType);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public void eSet( int featureID, Object newValue ) {
      switch (featureID) {
         case 2:
            setDiagram((Diagram)newValue);
            return;
      }
      super.eSet(featureID, newValue);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public void eUnset( int featureID ) {
      switch (featureID) {
         case 2:
            setDiagram((Diagram)null);
            return;
      }
      super.eUnset(featureID);
   }

   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public boolean eIsSet( int featureID ) {
      switch (featureID) {
         case 2:
            return getDiagram() != null;
      }
      return super.eIsSet(featureID);
   }

} // StyleImpl
