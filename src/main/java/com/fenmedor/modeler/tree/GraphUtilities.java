/*
 * Builds a breadth-first tree of causes for one factor. getCauseTree makes the factor the root at
 * depth 1 and takes nodes from a FIFO queue. For each dependency interaction of a node, it
 * attaches a child for the interaction's source factor, one level deeper. addToFactorQueue decides
 * which of those children get expanded in turn. Growth stops at the model's depth limit, after the
 * time limit, or when the shared Tree.instanceCount reaches the instance limit. On such an early
 * stop the depth reached can be written back to the model.
 */
package com.fenmedor.modeler.tree;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.InsightmatrixMode;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GraphUtilities {

  /**
   * Milliseconds; static and mutable, so setTimeThresholdInfinity affects every later call.
   */
  public static int TIME_THRESHOLD = 30000; // 30 sec
  public static int INSTANCE_THRESHOLD = 1500000;

  public static void setTimeThresholdInfinity(){
     TIME_THRESHOLD = Integer.MAX_VALUE;
  }
  
  public static Tree<Factor> getCauseTree(Factor factor, InsightmatrixMode delaymode, boolean willChangeMaxTree) {
    // Every Tree constructor increments this static counter, so it must be reset here for
    // INSTANCE_THRESHOLD to count only the nodes of this build.
    Tree.instanceCount = 0; // reset count
    int nuDepth = 0;
    Date firstDate = new Date();
    long starttime = firstDate.getTime();
    int maxTreeDepth = -1;
    Model model = factor.getModel();
    maxTreeDepth = model.getMaxTree();
    
    // -1: maxtree not yet defined: set to Max Integer
    // or overridden: set to Max Integer
    if (maxTreeDepth <= 0) {
      maxTreeDepth = Integer.MAX_VALUE;
    }

    Tree<Factor> causeTree = new Tree<Factor>(factor,Tree.NONE,1,null,delaymode);
    List<Tree<Factor>> queue = new ArrayList<Tree<Factor>>();
    queue.add(causeTree);
    while (!queue.isEmpty()) {
      // remove(0) makes the list a FIFO queue, so nodes are expanded in non-decreasing depth order
      // and nuDepth tracks the deepest level reached so far.
      Tree<Factor> tree = queue.remove(0);
      Factor f = tree.getModelElement();
      //@todo evtl. hier alle abhängigkeiten des subsystems miteinbeziehen?
      List<Interaction> dep = f.getDependencies();
      // Limits are checked once per dequeued node, before its children are added, so the returned
      // tree may be cut off partway through a level.
      if (new Date().getTime() - starttime > TIME_THRESHOLD) {
        //save maxtree
        if (willChangeMaxTree) {
          model.setMaxTree(nuDepth);
        }
        return causeTree;
      }
      if (Tree.instanceCount >= INSTANCE_THRESHOLD) {
        //save maxtree
        if (willChangeMaxTree) {
          model.setMaxTree(nuDepth);
        }
        return causeTree;
      }
      for (Interaction i : dep) {
        Factor from = ((Factor) i.getFrom());
        nuDepth = tree.getCurrentDepth()+1;
        // Children beyond the limit are never created; with a limit of 3, the root is depth 1, its
        // children 2, grandchildren 3, and depth-4 nodes are skipped.
        if (nuDepth <= maxTreeDepth) {
          Tree<Factor> subTree = new Tree<Factor>(from, Tree.NONE, nuDepth ,i,delaymode);
          // The child is attached to its parent whether or not it is queued, so loop-closing and
          // input factors still appear as leaves.
          addToFactorQueue(queue, causeTree, tree, subTree);
          tree.insert(subTree);
        }
      }
    }
    return causeTree;
}
  
  
  private static void addToFactorQueue(List<Tree<Factor>> queue, Tree<Factor> causeTree, Tree<Factor> parent, Tree<Factor> tree) {
    Factor element = tree.getModelElement();
    boolean isInput = element != null && element.isInput();
    // loops and input factors are not expanded any further
    if (!parent.isInRootPath(element,true) && !isInput) {
      queue.add(tree);
    }
    
  }
}
