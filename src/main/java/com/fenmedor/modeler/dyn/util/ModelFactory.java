package com.fenmedor.modeler.dyn.util;

import com.fenmedor.core.base.PRE;
import com.fenmedor.modeler.dyn.Annotation;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DynFactory;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FillStyle;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Label;
import com.fenmedor.modeler.dyn.LineStyle;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.ShadowEffect;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.TextShape;
import com.fenmedor.modeler.dyn.TextStyle;

import java.util.Date;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Factory class to create objects.
 */
public final class ModelFactory
{
    private ModelFactory()
    {
    }

    /**
     * All objects come from the generated DynFactory singleton, so they are new instances not yet
     * in any resource.
     */
    private static final DynFactory factory = DynFactory.eINSTANCE;

    /**
     * Creates a model element of the specified type.
     * @param eClass The given type.
     * @return The model element.
     */
    public static ModelElement create(EClass eClass)
    {
        // The cast throws ClassCastException when eClass is not a ModelElement type.
        return (ModelElement) factory.create(eClass);
    }

    /**
     * Creates a standalone annotation.
     * @return The annotation.
     */
    public static Annotation createAnnotation()
    {
        return factory.createAnnotation();
    }

    /**
     * Creates a project.
     * @return The project.
     */
    public static Project createProject()
    {
        // The project starts at CURRENT_VERSION with one model that has a creation time and a
        // simulation. One diagram instance is both the model's diagram and an entry in the
        // project's diagram list.
        Project project = factory.createProject();
        project.setVersion(Project.CURRENT_VERSION);

        Model model = factory.createModel();
        model.setCreatedAt(new Date());
        model.setSimulation(factory.createSimulation());

        Diagram diagram = factory.createDiagram();
        model.setDiagram(diagram);

        project.setModel(model);
        project.getDiagrams().add(diagram);

        return project;
    }

    /**
     * Creates a subsystem with diagram.
     * @return The subsystem.
     */
    public static Subsystem createSubsystemWithDiagram()
    {
        // Each subsystem gets its own new diagram. No styles are created for it.
        Subsystem subsystem = factory.createSubsystem();
        Diagram diagram = factory.createDiagram();
        subsystem.setDiagram(diagram);
        return subsystem;
    }

    /**
     * Creates an arrow with its label.
     * @return The arrow.
     */
    public static Arrow createArrow()
    {
        Arrow arrow = factory.createArrow();
        // The arrow is returned with its primary label already set.
        arrow.setPrimaryLabel(factory.createArrowLabel());
        return arrow;
    }

    /**
     * Creates an empty box without styles.
     * @return The box.
     */
    public static Box createBox()
    {
        // Unlike createBox(Diagram), this creates and sets no style objects.
        return factory.createBox();
    }

    /**
     * Creates an empty box that is a copy of the original.
     * @param box The original.
     * @return The box.
     */
    public static Box createBoxCopy(Box box)
    {
        // The original must already sit in a diagram and point to a subsystem element.
        PRE.checkArg(box.getDiagram() != null);
        PRE.checkArg(box.getSubsystemElement() != null);

        // The copy shares its style objects and subsystem element with the original rather than
        // duplicating them. It is not added to any diagram here.
        Box newBox = createBox();
        copySimpleAttributes(box, newBox);
        newBox.setTextStyle(box.getTextStyle());
        newBox.setLineStyle(box.getLineStyle());
        newBox.setFillStyle(box.getFillStyle());
        newBox.setSubsystemElement(box.getSubsystemElement());

        return newBox;
    }

    /**
     * Same rule as EMF.copySimpleAttributes: the target must be of the source's class or a
     * subclass. Only single-valued, changeable, non-derived attributes are copied.
     */
    private static void copySimpleAttributes(EObject from, EObject to)
    {
        EClass eClass = from.eClass();
        PRE.checkArg(eClass.isSuperTypeOf(to.eClass()));
        for (EAttribute att : eClass.getEAllAttributes())
        {
            if (att.isChangeable() && !att.isDerived() && !att.isMany())
            {
                to.eSet(att, from.eGet(att));
            }
        }
    }

    /**
     * Creates a box with text, line and fill style.
     * @param diagram The diagram to which the styles belong.
     * @return The box.
     */
    public static Box createBox(Diagram diagram)
    {
        Box box = factory.createBox();
        fillStyles(diagram, box);
        return box;
    }

    /**
     * Fills in the text, line and fill style into the given element.
     * @param diagram The diagram to which the styles belong.
     * @param elem The element to which the styles are added.
     */
    public static void fillStyles(Diagram diagram, TextShape elem)
    {
        // Every call creates three new styles held in the diagram's style list, so elements styled
        // here never share a style. Each style is added to the diagram before the element points
        // to it.
        TextStyle textStyle = factory.createTextStyle();
        diagram.getStyles().add(textStyle);
        elem.setTextStyle(textStyle);

        LineStyle lineStyle = factory.createLineStyle();
        diagram.getStyles().add(lineStyle);
        elem.setLineStyle(lineStyle);

        FillStyle fillStyle = factory.createFillStyle();
        diagram.getStyles().add(fillStyle);
        elem.setFillStyle(fillStyle);
    }

    /**
     * Creates a label/text in a diagram.
     * @param diagram The diagram to which the styles belong.
     * @return Creates a label/text in the given diagram.
     */
    public static Label createLabel(Diagram diagram)
    {
        Label label = factory.createLabel();
        fillStyles(diagram, label);
        return label;
    }

    /**
     * Creates a label for loops.
     * @param diagram The diagram to which the styles belong.
     * @return the loop label.
     */
    public static LoopLabel createLoopLabel(Diagram diagram)
    {
        LoopLabel label = factory.createLoopLabel();
        fillStyles(diagram, label);
        return label;
    }

    /**
     * Creates a shadow effect.
     * @return The shadow effect.
     */
    public static ShadowEffect createShadowEffect()
    {
        return factory.createShadowEffect();
    }

    /**
     * Creates a text style.
     * @return The text style.
     */
    public static TextStyle createTextStyle()
    {
        return factory.createTextStyle();
    }

    /**
     * Creates a line style.
     * @return The line style.
     */
    public static LineStyle createLineStyle()
    {
        return factory.createLineStyle();
    }

    /**
     * Creates a fill style.
     * @return The fill style.
     */
    public static FillStyle createFillStyle()
    {
        return factory.createFillStyle();
    }

    /**
     * Creates an interaction.
     * @return The interaction.
     */
    public static Interaction createInteraction()
    {
        return factory.createInteraction();
    }

    /**
     * Creates a factor.
     * @return The factor.
     */
    public static Factor createFactor()
    {
        return factory.createFactor();
    }

    /**
     * Creates a diagram.
     * @return The diagram.
     */
    public static Diagram createDiagram()
    {
        return factory.createDiagram();
    }

    /**
     * Creates a path.
     * @return The path.
     */
    public static Path createPath()
    {
        return factory.createPath();
    }
}
