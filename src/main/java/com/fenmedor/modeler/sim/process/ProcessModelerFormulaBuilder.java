/*
 * Builds the text of a formula for a process element, where functions take parenthesised,
 * semicolon-separated arguments and elements appear as their ids in square brackets.
 * createProcessFactorFormula builds the outer conditional around a rate term. createProcessAndTerm
 * joins the formula texts of matching interactions with pmmin, and createProcessOrTerm joins
 * several such terms with pmmax. The shared id map turns each element into its id. A static
 * comparator orders processes and interactions by priority.
 */
package com.fenmedor.modeler.sim.process;

import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.NamedElement;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.Resource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections15.BidiMap;

/**
 * Class for creating a complete formula for a process factor. 
 */

public class ProcessModelerFormulaBuilder
{
    /**
     *  Map element->String
     */
    private BidiMap<String, ModelElement> idMap;

    private final String LEFT_PAR = "(";
    private final String RIGHT_PAR= ")";
    private final String LEFT_BRACK = "[";
    private final String RIGHT_BRACK = "]";
    private final String SEMICOLON = ";";
    
    /**
     * Constructor 
     * @param idMap
     */
    public ProcessModelerFormulaBuilder(BidiMap<String, ModelElement> idMap)
    {
        super();
        // The builder keeps the caller's map itself, so ids added to it later show up in formulas
        // built afterwards.
        this.idMap = idMap;
    }

    /**
     * Creates the formula text for a process factor.
     * 
     * @param processFactor
     * @param isFollower Ist processFactor ein Follow-Prozess oder nicht? Bereits berechnet, weil Parameter rekursiv
     * nach unten weitergereicht wird!
     * @return String des Formeltextes
     */
    public String createProcessFactorFormula(com.fenmedor.modeler.dyn.Process processFactor, boolean isFollower, int mci)
    {
        Resource completedResource = processFactor.getCompletedResource();
        // Without a completed resource no formula can be formed, so the empty string is returned
        // and the message goes to standard output.
        if(completedResource == null)
        {
            System.out.println("Error: Keine completed Resource gefunden f\u00c3\u00bcr " + processFactor.getName());
            return "";
        }

        StringBuffer buf = new StringBuffer();
        // Full shape, traced for process id P1, completed resource id R9, a stop value printing as
        // 10 and rate term T:
        // pmprocessif(1==1;pmif(pmlessequal(pmplus(T;[R9]);10;[P1]);T;max(0;pmminus(10;[R9];[P1])));0).
        buf.append("pmprocessif");
        buf.append(LEFT_PAR);
        buf.append("1");

        buf.append("==");
        buf.append("1");
        
        buf.append(SEMICOLON);
        buf.append("pmif");
        buf.append(LEFT_PAR);
        
        buf.append("pmlessequal");
        buf.append(LEFT_PAR);
        
        // Bedingung: (checkTerm + erledigte Ressource) <= Stop-Wert.
        // Dann wird der checkTerm verwendet, sonst der Rest bis zum Stop-Wert (mindestens 0).
        List<List<Resource>> theResourcesList = processFactor.getResourcesList();
        String checkTerm = "";
        // One resource group gives a single pmmin term, and several groups give a pmmax over one
        // pmmin term per group.
        if(theResourcesList.size() == 1)
        {
            List<Resource> theResources = theResourcesList.get(0);
            checkTerm = createProcessAndTerm(processFactor, theResources, isFollower, mci);
        }
        else if(theResourcesList.size() > 1)
        {
            checkTerm = createProcessOrTerm(processFactor, theResourcesList, isFollower, mci);
        }
        else
        {
            // With no groups checkTerm stays empty, so pmplus and the then-branch each receive an
            // empty argument instead of being left out.
            System.err.println("Prozess " + processFactor.getName() + " benutzt keine Ressourcen, parsedResources = " + theResourcesList.size());
        }
        
        buf.append("pmplus");
        buf.append(LEFT_PAR);
        buf.append(checkTerm);
        buf.append(SEMICOLON);
        buf.append(LEFT_BRACK);
        // BidiMap.getKey gives the String id mapped to the element; the completed resource is
        // added to the rate term inside pmplus.
        buf.append(idMap.getKey(completedResource));
        buf.append(RIGHT_BRACK);
        buf.append(RIGHT_PAR);
        
        buf.append(SEMICOLON);
        
        // Stop-Faktor! 
        // Entweder ein Konstantwert, wenn keine Stop-Ressource angegeben wurde, oder ein Ressourcenwert aus dem Modell, der als Zähler dient.
        if(processFactor.getStopFactor() == null)
        {
            buf.append(processFactor.getStopValue());
        }
        else
        {
            buf.append(LEFT_BRACK);
            buf.append(idMap.getKey(processFactor.getStopFactor()));
            buf.append(RIGHT_BRACK);
        }
        buf.append(SEMICOLON);
        buf.append(LEFT_BRACK);
        // The process's own id is the third argument of pmlessequal.
        buf.append(idMap.getKey(processFactor));
        buf.append(RIGHT_BRACK);
        buf.append(RIGHT_PAR);
        
        buf.append(SEMICOLON);
        // Then-branch: the rate term itself, used when the condition holds.
        buf.append(checkTerm);
        
        buf.append(SEMICOLON);
        
        // Else-branch: the remaining amount, stop minus completed with the process id as a third
        // argument to pmminus, clamped below at 0 by max.
        buf.append("max");
        buf.append(LEFT_PAR);
        buf.append("0");
        buf.append(SEMICOLON);
        
        buf.append("pmminus");
        buf.append(LEFT_PAR);
        
        // Stop-Factor
        // Entweder ein Konstantwert, wenn keine Stop-Ressource angegeben wurde, oder ein Ressourcenwert aus dem Modell, der als Zähler dient.
        if(processFactor.getStopFactor() == null)
        {
            // This stop operand has to match the one in the condition so both branches measure
            // against the same limit.
            buf.append(processFactor.getStopValue());
        }
        else
        {
            buf.append(LEFT_BRACK);
            buf.append(idMap.getKey(processFactor.getStopFactor()));
            buf.append(RIGHT_BRACK);
        }
        buf.append(SEMICOLON);
        buf.append(LEFT_BRACK);
        buf.append(idMap.getKey(completedResource));
        buf.append(RIGHT_BRACK);
        buf.append(SEMICOLON);
        buf.append(LEFT_BRACK); 
        buf.append(idMap.getKey(processFactor));
        buf.append(RIGHT_BRACK);
        
        // These three closing parentheses close pmminus, max and pmif in that order; dropping one
        // unbalances the formula.
        buf.append(RIGHT_PAR); // Minus
        
        buf.append(RIGHT_PAR); // Max
        
        
        buf.append(RIGHT_PAR); // pmif
        
        //else
        buf.append(SEMICOLON);
        // 0 is the last argument of pmprocessif, followed by its closing parenthesis.
        buf.append(0);
        
        //Schlussklammer 
        buf.append(RIGHT_PAR);

        return buf.toString();
    }

    /**
     * Ver-Odern mehrerer Prozesse:
     * pMmax(pMmin(X\u00201; X\u00202; \u2026X\u0020N);pMmin(Xm; \u2026XN);\u2026pMmin(\u2026X\u0020N))
     */
    private String createProcessOrTerm(com.fenmedor.modeler.dyn.Process processFactor, List<List<Resource>> resourcesList, boolean isFollower, int mci)
    {
        // Semicolons go only between group terms, so N groups give pmmax(t1;...;tN); a group with
        // no matching interactions contributes an empty argument.
        StringBuffer buf = new StringBuffer("");
        
        buf.append("pmmax");
        buf.append(LEFT_PAR);
        for(int i = 0; i < resourcesList.size(); i++)
        {
            List<Resource> nextResources = resourcesList.get(i);
            buf.append(createProcessAndTerm(processFactor, nextResources, isFollower, mci));
            if(i < resourcesList.size()-1)
            {
                buf.append(SEMICOLON);
            }
        }
        buf.append(RIGHT_PAR);
        
        return buf.toString();
    }

    /**
     * Und-Verknüpfen mehrerer PMInteractions:
     * pMmin(X\u00201; X\u00202; \u2026X\u0020N);
     *
     * @param processFactor
     * @param isFollower Ist processFactor ein Follow-Prozess oder nicht?
     * @return String, leer wenn keine passende PMInteraction gefunden wurde
     */
    private String createProcessAndTerm(com.fenmedor.modeler.dyn.Process processFactor, List<Resource> resources, boolean isFollower, int mci)
    {
        // Interactions are collected in resource order first, then in their order on the process,
        // matched by equals on getFrom; an interaction matched by two equal resources in a group
        // is added twice.
        List<PMInteraction> allIas = processFactor.getPMInteractions();
        List<PMInteraction> ias = new ArrayList<PMInteraction>();
        // Nur diejenigen IAs sammeln, die den ausgewählten Ressourcen entsprechen
        for(int i = 0; i < resources.size(); i++)
        {
            Resource nextRes = resources.get(i);

            for(int j = 0; j < allIas.size(); j++)
            {
                PMInteraction nextInterac = allIas.get(j);
                if(nextRes.equals(nextInterac.getFrom()))
                {
                    ias.add(nextInterac);
                }
            }
        }
        
        // Dann eine Und-Verknüpfung über alle gefundenen IAs
        
        if(ias.size() == 0)
        {
            return "";
        }
        else
        {
            StringBuffer buf = new StringBuffer();
            buf.append("pmmin");
            buf.append(LEFT_PAR);
            for(int i = 0; i < ias.size(); i++)
            {
                PMInteraction nextIa = ias.get(i);
                // Each interaction renders its own formula text from the id map, the follower flag
                // and the budget mci.
                buf.append(nextIa.getFormulaText(idMap, true, isFollower, mci));
                if(i < ias.size()-1)
                {
                    buf.append(SEMICOLON);
                }
            }
            buf.append(RIGHT_PAR);
            return buf.toString();
        }
    }

    /**
     * Vergleicher im Sinne einer Absteigenden Prioritätsabfolge,
     * d.h. 1 = höchste Priotität.
     * Gibt Priorität für PMInteractions und Processes gleichermassen.
     * 
     */
    public static final Comparator<NamedElement> priorityComparator = new Comparator<NamedElement>()
    {
        // Negative when m1's priority number is smaller, so sorting puts priority 1 first;
        // priorities 1 and 3, for example, give a negative result.
        public int compare(NamedElement m1, NamedElement m2)
        {
            // Null elements, elements that are neither a process nor an interaction, and followers
            // all compare as equal to anything.
            if(m1 == null || m2  == null)
            {
                return 0;
            }
            
            boolean isPmElem1 = m1 instanceof com.fenmedor.modeler.dyn.Process || m1 instanceof PMInteraction;
            boolean isPmElem2 = m2 instanceof com.fenmedor.modeler.dyn.Process || m2 instanceof PMInteraction;
           
            if (!(isPmElem1 && isPmElem2))
            {
                return 0;
            } 
            
            if(m1 instanceof PMInteraction)
            {
                // An interaction is ranked by the process it leads to, via getTo.
                m1 = ((PMInteraction)m1).getTo();
            }
            
            if(m2 instanceof PMInteraction)
            {
                m2 = ((PMInteraction)m2).getTo();
            }
            
            com.fenmedor.modeler.dyn.Process p1 = (com.fenmedor.modeler.dyn.Process)m1;
            com.fenmedor.modeler.dyn.Process p2 = (com.fenmedor.modeler.dyn.Process)m2;

            if(p1.isFollower() || p2.isFollower())
            {
                return 0;
            }
            
            int result = Integer.valueOf(p1.getPriority()).compareTo(Integer.valueOf(p2.getPriority()));
            // Equal priorities on two different processes still return 0, but the pair is reported
            // on standard error and, when p1 has a model, recorded there as a conflicting pair.
            if(result == 0 && p1 != p2)
            {
                System.err.println("Error in sorting after prio. Two processes have the same priority: " +
                                   p1.getName() + " and " + p2.getName() + ": " + p2.getPriority());
                if(p1.getModel() != null)
                {
                    com.fenmedor.modeler.dyn.Process[] nextWrong = new com.fenmedor.modeler.dyn.Process[2];
                    nextWrong[0] = p1; 
                    nextWrong[1] = p2;
                    p1.getModel().addToWrongProcesses(nextWrong);
                }
            }
            return result;
        }
    };

}
