package com.fenmedor.modeler.dyn.util;

import com.fenmedor.modeler.dyn.Annotation;
import com.fenmedor.modeler.dyn.Arrow;
import com.fenmedor.modeler.dyn.ArrowLabel;
import com.fenmedor.modeler.dyn.Box;
import com.fenmedor.modeler.dyn.CumulateResource;
import com.fenmedor.modeler.dyn.Diagram;
import com.fenmedor.modeler.dyn.DiagramElement;
import com.fenmedor.modeler.dyn.DynPackage;
import com.fenmedor.modeler.dyn.Effect;
import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.FillStyle;
import com.fenmedor.modeler.dyn.GlowEffect;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Label;
import com.fenmedor.modeler.dyn.LevelResource;
import com.fenmedor.modeler.dyn.LineStyle;
import com.fenmedor.modeler.dyn.LoopLabel;
import com.fenmedor.modeler.dyn.Milestone;
import com.fenmedor.modeler.dyn.Model;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.NonlevelResource;
import com.fenmedor.modeler.dyn.PMFactor;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Path;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.Project;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.Resource;
import com.fenmedor.modeler.dyn.ShadowEffect;
import com.fenmedor.modeler.dyn.Shape;
import com.fenmedor.modeler.dyn.SimSeries;
import com.fenmedor.modeler.dyn.Simulation;
import com.fenmedor.modeler.dyn.Style;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.SubsystemElement;
import com.fenmedor.modeler.dyn.TextShape;
import com.fenmedor.modeler.dyn.TextStyle;
import com.fenmedor.modeler.dyn.XYSeries;
import com.fenmedor.modeler.dyn.XmlNode;
import com.fenmedor.modeler.dyn.XmlReference;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)} to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object and proceeding up the inheritance hierarchy until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.fenmedor.modeler.dyn.DynPackage
 * @generated
 */
public class DynSwitch<T> extends Switch<T> {
    /**
     * The cached model package
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected static DynPackage modelPackage;

    /**
     * Creates an instance of the switch.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public DynSwitch() {
        if (modelPackage == null) {
            modelPackage = DynPackage.eINSTANCE;
        }
    }

    /**
     * Checks whether this is a switch for the given package.
     * @parameter ePackage the package in question.
     * @return whether this is a switch for the given package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected boolean isSwitchFor(EPackage ePackage) {
        if (ePackage == modelPackage) {
            return true;
        }
        return false;
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
    protected T doSwitch(int classifierID, EObject theEObject) {
        switch (classifierID) {
            case 0:
                {
                    ModelElement modelElement = (ModelElement)theEObject;
                    T result = caseModelElement(modelElement);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 1:
                {
                    NamedElement namedElement = (NamedElement)theEObject;
                    T result = caseNamedElement(namedElement);
                    if (result == null) result = caseModelElement(namedElement);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 2:
                {
                    Annotation annotation = (Annotation)theEObject;
                    T result = caseAnnotation(annotation);
                    if (result == null) result = caseNamedElement(annotation);
                    if (result == null) result = caseModelElement(annotation);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 3:
                {
                    XmlNode xmlNode = (XmlNode)theEObject;
                    T result = caseXmlNode(xmlNode);
                    if (result == null) result = caseNamedElement(xmlNode);
                    if (result == null) result = caseModelElement(xmlNode);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 4:
                {
                    XmlReference xmlReference = (XmlReference)theEObject;
                    T result = caseXmlReference(xmlReference);
                    if (result == null) result = caseNamedElement(xmlReference);
                    if (result == null) result = caseModelElement(xmlReference);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 5:
                {
                    @SuppressWarnings("unchecked") Map.Entry<String, String> stringToStringMapEntry = (Map.Entry<String, String>)theEObject;
                    T result = caseStringToStringMapEntry(stringToStringMapEntry);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 6:
                {
                    Project project = (Project)theEObject;
                    T result = caseProject(project);
                    if (result == null) result = caseModelElement(project);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 7:
                {
                    Diagram diagram = (Diagram)theEObject;
                    T result = caseDiagram(diagram);
                    if (result == null) result = caseModelElement(diagram);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 8:
                {
                    DiagramElement diagramElement = (DiagramElement)theEObject;
                    T result = caseDiagramElement(diagramElement);
                    if (result == null) result = caseModelElement(diagramElement);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 9:
                {
                    Shape shape = (Shape)theEObject;
                    T result = caseShape(shape);
                    if (result == null) result = caseDiagramElement(shape);
                    if (result == null) result = caseModelElement(shape);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 10:
                {
                    TextShape textShape = (TextShape)theEObject;
                    T result = caseTextShape(textShape);
                    if (result == null) result = caseShape(textShape);
                    if (result == null) result = caseDiagramElement(textShape);
                    if (result == null) result = caseModelElement(textShape);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 11:
                {
                    Box box = (Box)theEObject;
                    T result = caseBox(box);
                    if (result == null) result = caseTextShape(box);
                    if (result == null) result = caseShape(box);
                    if (result == null) result = caseDiagramElement(box);
                    if (result == null) result = caseModelElement(box);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 12:
                {
                    Label label = (Label)theEObject;
                    T result = caseLabel(label);
                    if (result == null) result = caseTextShape(label);
                    if (result == null) result = caseShape(label);
                    if (result == null) result = caseDiagramElement(label);
                    if (result == null) result = caseModelElement(label);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 13:
                {
                    LoopLabel loopLabel = (LoopLabel)theEObject;
                    T result = caseLoopLabel(loopLabel);
                    if (result == null) result = caseTextShape(loopLabel);
                    if (result == null) result = caseShape(loopLabel);
                    if (result == null) result = caseDiagramElement(loopLabel);
                    if (result == null) result = caseModelElement(loopLabel);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 14:
                {
                    Arrow arrow = (Arrow)theEObject;
                    T result = caseArrow(arrow);
                    if (result == null) result = caseDiagramElement(arrow);
                    if (result == null) result = caseModelElement(arrow);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 15:
                {
                    ArrowLabel arrowLabel = (ArrowLabel)theEObject;
                    T result = caseArrowLabel(arrowLabel);
                    if (result == null) result = caseModelElement(arrowLabel);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 16:
                {
                    Effect effect = (Effect)theEObject;
                    T result = caseEffect(effect);
                    if (result == null) result = caseModelElement(effect);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 17:
                {
                    ShadowEffect shadowEffect = (ShadowEffect)theEObject;
                    T result = caseShadowEffect(shadowEffect);
                    if (result == null) result = caseEffect(shadowEffect);
                    if (result == null) result = caseModelElement(shadowEffect);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 18:
                {
                    GlowEffect glowEffect = (GlowEffect)theEObject;
                    T result = caseGlowEffect(glowEffect);
                    if (result == null) result = caseEffect(glowEffect);
                    if (result == null) result = caseModelElement(glowEffect);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 19:
                {
                    Style style = (Style)theEObject;
                    T result = caseStyle(style);
                    if (result == null) result = caseModelElement(style);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 20:
                {
                    LineStyle lineStyle = (LineStyle)theEObject;
                    T result = caseLineStyle(lineStyle);
                    if (result == null) result = caseStyle(lineStyle);
                    if (result == null) result = caseModelElement(lineStyle);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 21:
                {
                    TextStyle textStyle = (TextStyle)theEObject;
                    T result = caseTextStyle(textStyle);
                    if (result == null) result = caseStyle(textStyle);
                    if (result == null) result = caseModelElement(textStyle);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 22:
                {
                    FillStyle fillStyle = (FillStyle)theEObject;
                    T result = caseFillStyle(fillStyle);
                    if (result == null) result = caseStyle(fillStyle);
                    if (result == null) result = caseModelElement(fillStyle);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 23:
                {
                    SubsystemElement subsystemElement = (SubsystemElement)theEObject;
                    T result = caseSubsystemElement(subsystemElement);
                    if (result == null) result = caseNamedElement(subsystemElement);
                    if (result == null) result = caseModelElement(subsystemElement);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 24:
                {
                    Factor factor = (Factor)theEObject;
                    T result = caseFactor(factor);
                    if (result == null) result = caseSubsystemElement(factor);
                    if (result == null) result = caseNamedElement(factor);
                    if (result == null) result = caseModelElement(factor);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 25:
                {
                    Subsystem subsystem = (Subsystem)theEObject;
                    T result = caseSubsystem(subsystem);
                    if (result == null) result = caseSubsystemElement(subsystem);
                    if (result == null) result = caseNamedElement(subsystem);
                    if (result == null) result = caseModelElement(subsystem);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 26:
                {
                    Model model = (Model)theEObject;
                    T result = caseModel(model);
                    if (result == null) result = caseSubsystem(model);
                    if (result == null) result = caseSubsystemElement(model);
                    if (result == null) result = caseNamedElement(model);
                    if (result == null) result = caseModelElement(model);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 27:
                {
                    Simulation simulation = (Simulation)theEObject;
                    T result = caseSimulation(simulation);
                    if (result == null) result = caseModelElement(simulation);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 28:
                {
                    Interaction interaction = (Interaction)theEObject;
                    T result = caseInteraction(interaction);
                    if (result == null) result = caseNamedElement(interaction);
                    if (result == null) result = caseModelElement(interaction);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 29:
                {
                    Path path = (Path)theEObject;
                    T result = casePath(path);
                    if (result == null) result = caseNamedElement(path);
                    if (result == null) result = caseModelElement(path);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 30:
                {
                    XYSeries xySeries = (XYSeries)theEObject;
                    T result = caseXYSeries(xySeries);
                    if (result == null) result = caseModelElement(xySeries);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 31:
                {
                    SimSeries simSeries = (SimSeries)theEObject;
                    T result = caseSimSeries(simSeries);
                    if (result == null) result = caseXYSeries(simSeries);
                    if (result == null) result = caseModelElement(simSeries);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 32:
                {
                    PMFactor pmFactor = (PMFactor)theEObject;
                    T result = casePMFactor(pmFactor);
                    if (result == null) result = caseFactor(pmFactor);
                    if (result == null) result = caseSubsystemElement(pmFactor);
                    if (result == null) result = caseNamedElement(pmFactor);
                    if (result == null) result = caseModelElement(pmFactor);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 33:
                {
                    com.fenmedor.modeler.dyn.Process process = (com.fenmedor.modeler.dyn.Process)theEObject;
                    T result = caseProcess(process);
                    if (result == null) result = casePMFactor(process);
                    if (result == null) result = caseFactor(process);
                    if (result == null) result = caseSubsystemElement(process);
                    if (result == null) result = caseNamedElement(process);
                    if (result == null) result = caseModelElement(process);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 34:
                {
                    ProcessFactor processFactor = (ProcessFactor)theEObject;
                    T result = caseProcessFactor(processFactor);
                    if (result == null) result = caseProcess(processFactor);
                    if (result == null) result = casePMFactor(processFactor);
                    if (result == null) result = caseFactor(processFactor);
                    if (result == null) result = caseSubsystemElement(processFactor);
                    if (result == null) result = caseNamedElement(processFactor);
                    if (result == null) result = caseModelElement(processFactor);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 35:
                {
                    ProjectFactor projectFactor = (ProjectFactor)theEObject;
                    T result = caseProjectFactor(projectFactor);
                    if (result == null) result = caseProcess(projectFactor);
                    if (result == null) result = casePMFactor(projectFactor);
                    if (result == null) result = caseFactor(projectFactor);
                    if (result == null) result = caseSubsystemElement(projectFactor);
                    if (result == null) result = caseNamedElement(projectFactor);
                    if (result == null) result = caseModelElement(projectFactor);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 36:
                {
                    Resource resource = (Resource)theEObject;
                    T result = caseResource(resource);
                    if (result == null) result = casePMFactor(resource);
                    if (result == null) result = caseFactor(resource);
                    if (result == null) result = caseSubsystemElement(resource);
                    if (result == null) result = caseNamedElement(resource);
                    if (result == null) result = caseModelElement(resource);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 37:
                {
                    NonlevelResource nonlevelResource = (NonlevelResource)theEObject;
                    T result = caseNonlevelResource(nonlevelResource);
                    if (result == null) result = caseResource(nonlevelResource);
                    if (result == null) result = casePMFactor(nonlevelResource);
                    if (result == null) result = caseFactor(nonlevelResource);
                    if (result == null) result = caseSubsystemElement(nonlevelResource);
                    if (result == null) result = caseNamedElement(nonlevelResource);
                    if (result == null) result = caseModelElement(nonlevelResource);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 38:
                {
                    LevelResource levelResource = (LevelResource)theEObject;
                    T result = caseLevelResource(levelResource);
                    if (result == null) result = caseCumulateResource(levelResource);
                    if (result == null) result = caseResource(levelResource);
                    if (result == null) result = casePMFactor(levelResource);
                    if (result == null) result = caseFactor(levelResource);
                    if (result == null) result = caseSubsystemElement(levelResource);
                    if (result == null) result = caseNamedElement(levelResource);
                    if (result == null) result = caseModelElement(levelResource);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 39:
                {
                    Milestone milestone = (Milestone)theEObject;
                    T result = caseMilestone(milestone);
                    if (result == null) result = caseCumulateResource(milestone);
                    if (result == null) result = caseResource(milestone);
                    if (result == null) result = casePMFactor(milestone);
                    if (result == null) result = caseFactor(milestone);
                    if (result == null) result = caseSubsystemElement(milestone);
                    if (result == null) result = caseNamedElement(milestone);
                    if (result == null) result = caseModelElement(milestone);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 40:
                {
                    PMInteraction pmInteraction = (PMInteraction)theEObject;
                    T result = casePMInteraction(pmInteraction);
                    if (result == null) result = caseInteraction(pmInteraction);
                    if (result == null) result = caseNamedElement(pmInteraction);
                    if (result == null) result = caseModelElement(pmInteraction);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            case 41:
                {
                    CumulateResource cumulateResource = (CumulateResource)theEObject;
                    T result = caseCumulateResource(cumulateResource);
                    if (result == null) result = caseResource(cumulateResource);
                    if (result == null) result = casePMFactor(cumulateResource);
                    if (result == null) result = caseFactor(cumulateResource);
                    if (result == null) result = caseSubsystemElement(cumulateResource);
                    if (result == null) result = caseNamedElement(cumulateResource);
                    if (result == null) result = caseModelElement(cumulateResource);
                    if (result == null) result = defaultCase(theEObject);
                    return result;
                }
            default:
                return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Model Element</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Model Element</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseModelElement(ModelElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Named Element</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Named Element</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseNamedElement(NamedElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Annotation</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Annotation</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseAnnotation(Annotation object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Xml Node</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Xml Node</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseXmlNode(XmlNode object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Xml Reference</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Xml Reference</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseXmlReference(XmlReference object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>String To String Map Entry</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>String To String Map Entry</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseStringToStringMapEntry(Map.Entry<String, String> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Project</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Project</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProject(Project object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Diagram</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Diagram</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDiagram(Diagram object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Diagram Element</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Diagram Element</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseDiagramElement(DiagramElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shape</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shape</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShape(Shape object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Text Shape</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Text Shape</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseTextShape(TextShape object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Box</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Box</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseBox(Box object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Arrow</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Arrow</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseArrow(Arrow object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Arrow Label</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Arrow Label</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseArrowLabel(ArrowLabel object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Effect</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Effect</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseEffect(Effect object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Shadow Effect</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Shadow Effect</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseShadowEffect(ShadowEffect object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Glow Effect</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Glow Effect</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseGlowEffect(GlowEffect object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Label</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Label</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLabel(Label object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Loop Label</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Loop Label</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLoopLabel(LoopLabel object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Style</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Style</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseStyle(Style object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Line Style</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Line Style</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLineStyle(LineStyle object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Text Style</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Text Style</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseTextStyle(TextStyle object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Fill Style</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Fill Style</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseFillStyle(FillStyle object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Subsystem Element</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Subsystem Element</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSubsystemElement(SubsystemElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Factor</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Factor</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseFactor(Factor object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Subsystem</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Subsystem</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSubsystem(Subsystem object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Model</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Model</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseModel(Model object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Simulation</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Simulation</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSimulation(Simulation object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Interaction</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Interaction</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseInteraction(Interaction object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Path</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Path</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePath(Path object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>XY Series</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>XY Series</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseXYSeries(XYSeries object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Sim Series</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Sim Series</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseSimSeries(SimSeries object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PM Factor</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PM Factor</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePMFactor(PMFactor object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Process</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Process</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProcess(com.fenmedor.modeler.dyn.Process object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Process Factor</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Process Factor</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProcessFactor(ProcessFactor object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Project Factor</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Project Factor</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseProjectFactor(ProjectFactor object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseResource(Resource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Nonlevel Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Nonlevel Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseNonlevelResource(NonlevelResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Level Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Level Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseLevelResource(LevelResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Milestone</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Milestone</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseMilestone(Milestone object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PM Interaction</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PM Interaction</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T casePMInteraction(PMInteraction object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Cumulate Resource</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Cumulate Resource</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
    public T caseCumulateResource(CumulateResource object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
    @Override
    public T defaultCase(EObject object) {
        return null;
    }
}
