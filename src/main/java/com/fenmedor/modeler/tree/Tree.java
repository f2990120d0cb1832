/*
 * A node of a tree over model elements, holding its parent link, ordered children, the interaction
 * that led to it, a fixed depth, a direction code and a delay mode. getImpact reads the
 * interaction's weighting for that delay mode. getIndirectImpact multiplies such weightings along
 * the path from the root and caches the result. Nodes also keep the TreeLoop objects they belong
 * to. The static instanceCount counts every node constructed in any tree; callers reset it
 * themselves.
 */
package com.fenmedor.modeler.tree;

import com.fenmedor.modeler.dyn.InsightmatrixMode;
import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.Subsystem;
import com.fenmedor.modeler.dyn.SubsystemElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Tree<M extends SubsystemElement> {

  public static final int NONE = 0, IN = 1, OUT = 2, DOWN = 3;

  public static final int INSTANCE_THRESHOLD_INSIGHT_MATRIX = 30000;
  public static final int INSTANCE_THRESHOLD_TREES = 30000;

  public static final int SUGGESTED_DEPTH_INSIGHT_MATRIX = 5;
  public static final int SUGGESTED_DEPTH_TREES = 5;

  /**
   * Incremented only in the four-argument constructor; the five-argument one delegates to it, so
   * each node counts once.
   */
  public static int instanceCount = 0;

  private Tree<M> parent;
  private List<Tree<M>> subTrees;
  private List<TreeLoop> treeLoops;
  private M element;
  private int direction;
  /**
   * NaN marks "not yet computed"; once getIndirectImpact fills it, it is never cleared.
   */
  private double indirectImpact = Double.NaN;
  private Interaction interaction;
  private final int currentDepth;
  /**
   * Used when the four-argument constructor is called without a mode.
   */
  private InsightmatrixMode delayMode = InsightmatrixMode.SHORT;
  private final boolean NU_WEIGHTINGS =  true;

  public Tree(M element, int direction, int depth, Interaction interaction) {
    instanceCount++;
    this.treeLoops = new ArrayList<TreeLoop>();
    this.subTrees = new ArrayList<Tree<M>>();
    this.element = element;
    this.direction = direction;
    this.currentDepth = depth;
    this.interaction = interaction;
  }

  public Tree(M element, int direction, int depth, Interaction interaction,InsightmatrixMode nuMode) {
    this(element,direction,depth,interaction);
    this.delayMode = nuMode;
  }

  public boolean isRoot(){
    if(this.parent == null){
      return true;
    }
      return false;
  }

  public void setDirection(int i) {
    // Accepts only the four constants 0 to 3.
    if(i != Tree.IN && i != Tree.OUT && i != Tree.DOWN && i != Tree.NONE) {
      throw new IllegalArgumentException("Direction must be Tree.IN, Tree.OUT" +
              "or TREE.DOWN");
    }
    this.direction = i;
  }

  public int getDirection() {
    return this.direction;
  }

  public M getModelElement() {
    return this.element;
  }

  public void insert(Tree<M> subTree) {
    // The child's parent link is overwritten, so a node inserted under several parents reports
    // only the last one.
    this.subTrees.add(subTree);
    subTree.setParent(this);
  }

  public void remove(Tree<M> subTree) {
    this.subTrees.remove(subTree);
    subTree.setParent(null);
  }

  public Iterator<Tree<M>> getSubTrees() {
    return this.subTrees.iterator();
  }

  public boolean hasSubTrees(){
    return !this.subTrees.isEmpty();
  }

  public void setParent(Tree<M> parent) {
    this.parent = parent;
  }

  public Tree<M> getParent() {
    return this.parent;
  }

  /**
   * Climbs to the ancestor that is a direct child of the root: for root→A→B→this it returns A, and
   * a direct child of the root returns itself. It must not be called on the root, whose parent is
   * null.
   */
  public Tree<M> getTreeBelowParent(){
    Tree parent = this.getParent();
    Tree below = this;
    while(!parent.isRoot()){
      below = parent;
      parent = parent.getParent();
    }
    return below;
  }

  /**
   * Depth-first search comparing elements by identity.
   */
  public boolean contains(SubsystemElement element) {
    if(this.element == element)
      return true;
    else {
      Iterator it = subTrees.iterator();
      while(it.hasNext()) {
        Tree nextTree = (Tree)it.next();
        if(nextTree.contains(element))
          return true;
      }
      return false;
    }
  }

  /**
   * Matching uses equals, that is, toString comparison.
   */
  public boolean contains(Tree otherTree) {
    if(this.equals(otherTree))
      return true;
    else {
      Iterator it = this.subTrees.iterator();
      while(it.hasNext()) {
        Tree nextTree = (Tree)it.next();
        if(nextTree.contains(otherTree))
          return true;
      }
      return false;
    }
  }

  /**
   * Compares by identity, starting with this node and then each ancestor up to the root; recursion
   * depth equals the node's distance from the root.
   */
  public boolean isInRootPath(SubsystemElement element,boolean acceptsRef) {
    if(this.element == element) {
      return true;
    }
    else if(this.parent == null) {
      return false;
    }
    else {
      if(parent.isInRootPath(element, acceptsRef)) {
        return true;
      }
    }
    return false;
  }

  public int getCurrentDepth() {
    return this.currentDepth;
  }
  
  /**
   * Returns the largest currentDepth of any leaf below, not a count of levels; for example, a root
   * at depth 1 whose deepest leaf has currentDepth 3 yields 3.
   */
  public int getDepth() {
    if(this.subTrees.isEmpty()) {
      return this.currentDepth;
    }
    else {
      int max = -1;
      Iterator it = this.subTrees.iterator();
      while(it.hasNext()) {
        Tree subTree = (Tree)it.next();
        int depth = subTree.getDepth();
        if(depth > max)
          max = depth;
      }
      return max;
    }
  }

  public Interaction getInteraction() {
    return interaction;
  }

  /**
   * Gives NaN for a non-subsystem node without an interaction, such as the root built by
   * GraphUtilities.
   */
  public double getImpact() {
    double impact = Double.NaN;
    if (isSubsystem()) {
      // subsystem factors do not have any weighting. For calculating the impact, the parent interaction must be taken
      impact = parent.getImpact();
    }
    else if (interaction != null) {
        impact = getStaticDelayImpact(interaction);
      }
    return impact;
  }

  private double getStaticDelayImpactOLD(Interaction ia) {
    double retVal = ia.getStaticImpact();
    if (ia.isLongTermDelay()) {
      if (InsightmatrixMode.SHORT == delayMode) {
        retVal/=4;
      }
      else if (InsightmatrixMode.MEDIUM == delayMode) {
        retVal/=2;
      }
    }
    else if (ia.isMediumTermDelay()) {
      if (InsightmatrixMode.SHORT == delayMode) {
        retVal/=2;
      }
    }
    return retVal;
  }

  private double getStaticDelayImpact(Interaction ia) {
  return getStaticDelayImpactNuWeightings(ia);
  }


  private double getStaticDelayImpactNuWeightings(Interaction ia) {
    // Any mode other than SHORT or MEDIUM falls through to the long-term weighting; the sign is
    // dropped here and reapplied from polarity by getIndirectImpact.
    if (InsightmatrixMode.SHORT == delayMode) {
        return Math.abs(ia.getWeightingShort());
      }
      else if (InsightmatrixMode.MEDIUM == delayMode) {
        return Math.abs(ia.getWeightingMedium());
      }
      else {
        return Math.abs(ia.getWeightingLong());
      }
  }


  /**
   * The root is fixed at 100, and each level scales the parent's value by weighting/100 and the
   * sign; for example, 100 with weighting 0.5 and negative polarity gives -0.5, and a child of
   * that with weighting 0.4 and positive polarity gives -0.002. Subsystem nodes pass the parent's
   * value through unchanged.
   */
  public double getIndirectImpact(){
    if (!Double.isNaN(indirectImpact)) {
      return indirectImpact;
    }
    indirectImpact = 100;
    if(this.isSubsystem() && this.parent != null){
      indirectImpact = this.parent.getIndirectImpact();
    }
    else if(this.parent != null){
      // Zero or positive polarity counts as +1.
      int polarity = this.interaction.getPolarity() < 0? -1 : 1;
      indirectImpact = (this.parent.getIndirectImpact()/100) *  getStaticDelayImpact(this.interaction) * polarity;
    }
    return indirectImpact;
  }

  private boolean isSubsystem(){
    return this.element instanceof Subsystem;
  }

  /**
   * Produces "element --> parent --> ... --> root", or Object's text when this node has no
   * element.
   */
  public String logInstance(){
     if(element != null){
       StringBuffer buf = new StringBuffer(element.getName());
       Tree<M> parent = this.getParent();
       while(parent != null) {
         buf.append(" --> ").append(parent.element.getName());   
         parent = parent.getParent();
       }
       return buf.toString();
     }
    else
      return super.toString();
  }

   /**
    * Two trees are equal when their toString texts match; Tree does not override toString, so this
    * compares class name and identity hash code.
    */
   @Override
   public boolean equals(Object obj){
      if(obj == null)
        return false;
      else
        return this.toString().equals(obj.toString());
   }
    /**
     * A Tree can be a part of one or more loops. This
     * method obtains the loops that this instance is part
     * of. Note that there can be nested loops.
     *
     * @return a list containing treeloop objects
     */
    public List<TreeLoop> getTreeLoops(){
      // Returns the internal list itself, so changes made by callers affect this node.
      return this.treeLoops;
    }

    /**
     * Adds a loop to this tree.
     *
     * @param treeLoop an ordered list containing tree instances
     *                  that are parts of a loop
     */
    public void addTreeLoop(TreeLoop treeLoop){
      this.treeLoops.add(treeLoop);
    }

    /**
     * Tests, if this tree is a member of a specific tree loop.
     *
     * @param treeLoop  an auxiliary loop containing a list of trees
     * @return true if the loop has been added to this tree
     */
    public boolean containsTreeLoop(TreeLoop treeLoop){
        // TreeLoop does not override equals, so this matches the same loop object only.
        return this.treeLoops.contains(treeLoop);
    }

}
