/*
 * Records an ordered list of tree nodes forming a loop, together with a closed flag and a value
 * field that callers set. The start factor comes from the source of the first added node's
 * interaction that is not null. getPolarity combines the signs of all interactions. logInstance
 * writes the element names around the loop and back to the first, and getId hashes that text.
 */
package com.fenmedor.modeler.tree;

import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.SubsystemElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A <code>TreeLoop</code> object is the path that
 * is represented by a loop.
 */
public class TreeLoop {

  private List<Tree> trees;
  private boolean closed = false;
  private SubsystemElement startFactor = null;
  /**
   * Stays 1 until a caller sets it.
   */
  private double lowestIndirectLoopVal = 1;

  public TreeLoop() {
    this.trees = new ArrayList<Tree>();
  }

  public void addTree(Tree tree) {
    this.trees.add(tree);
    // Only the first tree with an interaction sets this, and it takes that interaction's source,
    // not the tree's own element; trees without an interaction, such as a root, are skipped.
    if (this.startFactor == null) {
      Interaction ia = tree.getInteraction();
      if (ia != null) {
        this.startFactor = ia.getFrom();
      }
    }
  }

  public List<Tree> getTrees() {
    return this.trees;
  }

  public boolean containsFactor(SubsystemElement factor) {
    List<Tree> trees = this.getTrees();
    for (int i = 0; i < trees.size(); i++) {
      Tree tree = trees.get(i);
      // Uses the factor's equals rather than identity; a null factor never matches.
      if (factor != null && factor.equals(tree.getModelElement())) {
        return true;
      }
    }
    return false;
  }

  public SubsystemElement getStartFactor() {
      return this.startFactor;
  }

  public void setClosed(boolean b) {
      this.closed = b;
  }

  public boolean isClosed() {
      return this.closed;
  }
  
  public int getPolarity() {
    boolean isNegative = false;
    for(int i=0; i < this.trees.size(); i++) {
      Tree nextTree = this.trees.get(i);
      Interaction ia = nextTree.getInteraction();
      if(ia != null) {
          // Each negative link flips the flag, so an odd number of negatives gives -1; for
          // polarities -, +, - the two flips cancel and the result is 1. Zero counts as positive.
          isNegative ^= this.isNegative(ia);
      }
    }
    if(isNegative)
      return -1;
    else
      return 1;
  }
  
  private boolean isNegative(Interaction ia) {
    if(ia.getPolarity() < 0)
      return true;
    else
      return false;
  }

  public double getLowestIndirectLoopVal(){
    return this.lowestIndirectLoopVal;
  }

  public void setLowestIndirectLoopVal(double lowestIndirectLoopVal){
     this.lowestIndirectLoopVal = lowestIndirectLoopVal;
  }
  
   public String logInstance(){
      StringBuffer retValBuffer = new StringBuffer();
      for(int i=0;i< this.trees.size();i++){
         Tree nextTree = this.trees.get(i);
         retValBuffer.append(nextTree.getModelElement().getName());
         retValBuffer.append("->");
      }
     // Repeats the first name to close the text: elements A and B give "A->B->A", and an empty
     // loop gives "".
     if(this.trees.size() >= 1){
        Tree firstTree = this.trees.get(0);
        retValBuffer.append(firstTree.getModelElement().getName());
     }
      return retValBuffer.toString();
   }

    public int getId(){
      // Derived from the name text, so two loop objects with the same names in the same order
      // share an id, and different texts can still collide.
      return this.logInstance().hashCode();

    }


}
