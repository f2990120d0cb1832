/*
 * Checks a process formula made of resource ids in square brackets joined by "and"/"or" tokens
 * with optional parentheses, and turns a valid one into alternative resource sets per process.
 * parse splits the formula into tokens and checks the ids, the operators, the completed resource
 * and the parenthesis count, returning an error key with arguments or null. For a valid formula,
 * interpretFormula walks the operator tokens and builds sublists of resources needed together;
 * each "or" closes a sublist and starts another, and marks the matching incoming interactions.
 * Results are stored per process in interpretedList and read back through getInterpretFormulaList,
 * so parse must run first.
 */
package com.fenmedor.modeler.dyn.sim;

import com.fenmedor.modeler.dyn.Interaction;
import com.fenmedor.modeler.dyn.ModelElement;
import com.fenmedor.modeler.dyn.PMInteraction;
import com.fenmedor.modeler.dyn.ProcessFactor;
import com.fenmedor.modeler.dyn.ProjectFactor;
import com.fenmedor.modeler.dyn.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.collections15.BidiMap;

/**
 * Parsing of process formulas.
 *
 */
public class ProcessFormulaParsing {

	/**
	 * Per process, the alternative paths: each inner list is a set of resources used together, and
	 * the outer list holds the alternatives; filled by interpretFormula and
	 * handleCachedSublistsSimple.
	 */
	private final Map<com.fenmedor.modeler.dyn.Process, List<List<Resource>>> 		
		interpretedList = new HashMap<com.fenmedor.modeler.dyn.Process, List<List<Resource>>>();
	
	/**
	 * Two-way map used in both directions: parse looks up elements by id token, interpretFormula
	 * maps resources back to their id to match tokens.
	 */
	private BidiMap<String, ModelElement> idMap;
	
	/**
	 * Debug switches for console output: LOGIT gates interpretFormula's start line and
	 * logCachedSublists, SEE_PARSING_LOG gates logInterpretedList.
	 */
	private boolean LOGIT = false;
	private boolean SEE_PARSING_LOG = false;

	/**
	 * constructor
	 * @param idMap the map id->resource
	 */
	public ProcessFormulaParsing(BidiMap<String, ModelElement> idMap){
		this.idMap = idMap;
	}

	/**
	 * parse the formula
	 * @param process the process
	 * @param formula the formula
	 * @return null: formula is OK otherwise an array of strings representing the problems
	 */
	public String[] parse(com.fenmedor.modeler.dyn.Process process, String formula) {
		// Reset first, so a rejected formula leaves an empty result list for the process instead
		// of a stale one.
		interpretedList.put(process, new ArrayList<List<Resource>>());

		// Error results are a message key followed by its arguments, here the process name.
		if (formula == null || formula.trim().length() == 0) {
			return new String[] { "ModelerDynText_Process_Formula_null", process.getName() };
		}
		int posModifier = 0;
		List bracketsList = new ArrayList();

		if (formula.trim().length() > 0) {
			// Splitting on "]" and then "[" gives alternating id and operator tokens, e.g.
			// "[a]and([b]or[c])" becomes a, "and(", b, "or", c, ")".
			StringTokenizer tokenizer = new StringTokenizer(formula, "]");
			while (tokenizer.hasMoreTokens()) {
				String nextToken = tokenizer.nextToken();
				bracketsList.add(nextToken);
			}
		}

		List analysislist = new ArrayList();
		for (int i = 0; i < bracketsList.size(); i++) {
			String nextToken = (String) bracketsList.get(i);

			StringTokenizer tokenizer = new StringTokenizer(nextToken, "[");
			while (tokenizer.hasMoreTokens()) {
				nextToken = tokenizer.nextToken();
				analysislist.add(nextToken);
			}
		}
		List<Resource> list = process.getResources();
		List<Resource> duplicateList = new ArrayList<Resource> (list);
		
		String pattern  = "(\\))*and(\\()*";
		String pattern2 = "(\\))*or(\\()*";
		String pattern3 = "(\\))*";
		
		// A leading "(" becomes its own token at index 0, so ids move to odd indices; posModifier
		// records that shift for all later index arithmetic.
		if(((String) analysislist.get(0)).startsWith("(")){
			posModifier = 1;
		}

		// Every second token from posModifier must be a known id; the reported position is the
		// 1-based token index.
		for (int i = posModifier; i < analysislist.size(); i+=2){
			String uuid = (String) analysislist.get(i);
			ModelElement res = idMap.get(uuid);
			if(res == null){
				String pos = String.valueOf(i+1);
				return new String[] { "ModelerDynText_Process_Resourcename_expected", pos};
			}
			// Removing each referenced resource leaves only those the formula never mentions;
			// removing a duplicate id a second time changes nothing.
			duplicateList.remove(res);
		}
		
		// Only the first unmentioned resource is reported.
		if (duplicateList.size() > 0){
			String resName = duplicateList.get(0).getName();
			return new String[] { "ModelerDynText_Process_Resource_missing", resName};
		}
		
		// The first operator token must be and/or, each optionally wrapped by ")" before and "("
		// after, e.g. ")and(". A single-resource process instead allows only closing brackets
		// there.
		if(analysislist.size() > posModifier + 1){ //at least 2 terms expected
			String posString = (String) analysislist.get(posModifier+1); //token 0 and 1
			boolean hit = ((posString.matches(pattern)) || (posString.matches(pattern2)));
			if (list.size() == 1){
				hit = posString.matches(pattern3);
			}
			if(!hit){
				//with one resource we need not an or or and
				//otherwise we need an and or or
				if(list.size() == 1){
					return new String[] { "ModelerDynText_Just_one_resource"};
				}
				return new String[] { "ModelerDynText_Process_and_or_or_expected"};
			}
		}
		// Operators after the first, at posModifier+3, +5, …; the error position (i+1)/2 turns a
		// token index into an operator count, e.g. index 3 gives 2.
		if(analysislist.size() > 4){ /* more than two resources expected */
			for(int i = posModifier+3; i < analysislist.size(); i +=2){
				String posString = (String) analysislist.get(i);
				
				//check special case: as last element just brackets in formula is allowed
				if(i == analysislist.size() - 1){
					// A trailing token of only ")" brackets is not an operator, so checking stops
					// there.
					if(posString.matches(pattern3)){
						break;
					}
				}
				boolean hit = ((posString.matches(pattern)) || (posString.matches(pattern2)));
				if (!hit) {
					String pos = String.valueOf((i + 1) / 2);
					return new String[] { "ModelerDynText_Process_and_or_missing", pos };
				}
			}
		}

		// The error key depends on whether the process is a process factor or a project factor;
		// other process types pass this check.
		if (process.getCompletedResource() == null) {
			if (process instanceof ProcessFactor) {
				return new String[] { "ModelerDynText_Process_completedResource_missing" };
			}
			else if (process instanceof ProjectFactor) {
				return new String[] { "ModelerDynText_Project_completedResource_missing" };
			}
		}

		// Only counts are compared, so ")(" passes as balanced.
		int howManyLeftParans = countLetter(formula, '(');
		int howManyRightParans = countLetter(formula, ')');
		if (howManyLeftParans != howManyRightParans) {
			return new String[] { "ModelerDynText_Process_wrong_paranthesis_amount" };
		}
		
		// The list stored at the start of parse is still empty here, so interpretation runs for
		// any formula that reached this point.
		if (interpretedList.get(process).size() == 0 && analysislist.size() >= 1) {
			interpretFormula(process, analysislist, posModifier);
		}
		
		return null;
	}

	/*
	 * how many times does letter occur in str
	 */
	private int countLetter(String str, char letter) {
		// Lowercasing both sides makes the count case-insensitive; for brackets it has no effect.
		str = str.toLowerCase();
		letter = Character.toLowerCase(letter);
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			char currentLetter = str.charAt(i);
			if (currentLetter == letter) {
				count++;
			}
		}
		return count;
	}

	/* create the internal resource list */
	private void interpretFormula(com.fenmedor.modeler.dyn.Process process, List analysisList, int posModifier) {
		// Tracing "[a]and[b]or[c]": the first operator builds [a,b]; "or" caches [a,b], starts a
		// new sublist seeded with a (outside the or-block) and adds c, so the result is
		// [[a,b],[a,c]].
		List resources = process.getResources();
		List sublist = new ArrayList();

		if (LOGIT) {
			System.out.println("devlog: " + process.getName());
		}

		List<List> allCachedSublists = new ArrayList();
		List<List<Resource>> cachedSublists = new ArrayList();
		allCachedSublists.add(cachedSublists);
		boolean hasParanthesis = false;
		boolean hasOr          = false;
		int     orOperators    = 0;

		// Replaced again, so an early return below leaves an empty result list for the process.
		interpretedList.put(process, new ArrayList<List<Resource>>());

		/* special case: just one Resource in the list */
		if(resources.size() == 1){
			// One resource needs no operators: its only path is that resource.
			sublist.add(resources.get(0));
		}
		else{
			List<Resource> currentOrBlock = null;
			int lastOrPos = 0;
			// Visits only operator tokens: odd indices without a leading "(", even ones with it;
			// the bound keeps i+1 a valid index.
			for (int i = posModifier + 1; i < analysisList.size() - 1; i++) {
				if (posModifier == 0) {
					if (!(i % 2 != 0)) {
						continue;
					}
				}
				else if (!(i % 2 == 0)) {
					continue;
				}

				String opString = (String) analysisList.get(i);
				String firstResourceString = (String) analysisList.get(i - 1);
				String secondResourceString = (String) analysisList.get(i + 1);

				Resource firstResource = null, secondResource = null;
				// Tokens are matched by mapping each resource back to its id; the loop stops once
				// both are found.
				for (int j = 0; j < resources.size(); j++) {
					Resource nextResource = (Resource) resources.get(j);
					if (firstResource != null && secondResource != null) {
						break;
					}
					if (firstResourceString.equals(idMap.getKey(nextResource))) {
						firstResource = nextResource;
					}
					else if (secondResourceString.equals(idMap.getKey(nextResource))){
						secondResource = nextResource;
					}
				}

				// An unresolved token ends interpretation quietly, leaving whatever paths were
				// already stored.
				if (firstResource == null) {
					return;
				}

				if (secondResource == null) {
					return;
				}
				
				if (!sublist.contains(firstResource)) {
					sublist.add(firstResource);
				}

				// "and" is checked before "or"; an operator token containing neither also ends
				// interpretation.
				if (opString.contains("and")) {
					if(currentOrBlock != null){
						currentOrBlock = new ArrayList<Resource>();
					}
					/* e.g. ...and((res3 and res1) and res2 */
					boolean hasBrackets = ((String)analysisList.get(lastOrPos)).endsWith("(");
					// Outside a bracket opened at the last "or", the right operand joins every
					// cached path, so "a or b and c" extends the cached paths with c.
					if (!hasBrackets) {
						for (int j = 0; j < cachedSublists.size(); j++) {
							List<Resource> nextCachedSublist = cachedSublists.get(j);
							if (!nextCachedSublist.contains(secondResource)) {
								nextCachedSublist.add(secondResource);
							}
						}
					}
					else{
						//check if splitter was already given at the current position
						if(analysisList.size() > i + 2){
							// A ")" two tokens ahead closes the bracket, so the next "or" stores
							// the current sublist directly rather than caching it.
							if(")".equals(analysisList.get(i + 2))){
								hasParanthesis = true;
							}
						}
					}
				}

				else if (opString.contains("or")) {
					/* like in res1 or res2 */
					if(currentOrBlock == null){
						// Collects both operands of consecutive "or" operators so resources of the
						// current alternative block are not copied into new paths.
						currentOrBlock = new ArrayList<Resource>();
					}
					if(!currentOrBlock.contains(firstResource)){
						currentOrBlock.add(firstResource);
						// Marked only the first time a resource enters the or-block.
						updateUsesOrList(process, firstResource);
					}
					if(!currentOrBlock.contains(secondResource)){
						currentOrBlock.add(secondResource);
						updateUsesOrList(process, secondResource);
					}
					// Compared below with the number of cached paths to decide when a new cache
					// group is needed.
					orOperators++;
					hasOr = true;
					
					//first check grouped versions for blocks ending with )(
					int realLastOrPos = lastOrPos;
					// A bracketed group between two "or" tokens looks like "(" ending the earlier
					// token and ")" starting the current one, at least two operands apart.
					boolean potentialRightBlock = ((String)analysisList.get(lastOrPos)).endsWith("(");
					lastOrPos = i;
					boolean potentialLeftBlock = ((String)analysisList.get(lastOrPos)).startsWith(")");
					
					if(potentialRightBlock && potentialLeftBlock && (lastOrPos - realLastOrPos) > 2){
						int leftBracketsRight = 0;
						int rightBracketsLeft = 0;
						
						//balance the brackets between the previous and the current or
						for(int j = realLastOrPos; j <= lastOrPos; j+=2){
							// Only the outer tokens and their direct neighbours count: "(" opened
							// after the previous or less ")" closed next, and ")" before the
							// current or less "(" opened just before it.
							String potentialBlock = (String) analysisList.get(j);
							
							if(j == realLastOrPos){
								leftBracketsRight += countLetter(potentialBlock, '(');
							}
							else if (j == lastOrPos){
								rightBracketsLeft += countLetter(potentialBlock, ')');
							}
							else if (j == realLastOrPos + 2){
								int nextPosBracketsLeft =  countLetter(potentialBlock, ')');
								leftBracketsRight       -= nextPosBracketsLeft;
							}
							else if (j == lastOrPos - 2){
								int nextPosBrackerRight =  countLetter(potentialBlock, '(');
								rightBracketsLeft       -= nextPosBrackerRight;
							}
						}
						// Both sides still have an open bracket, so the span is a bracketed block
						// of its own.
						if(leftBracketsRight >= 1 && rightBracketsLeft >= 1){
							hasParanthesis = true;
						}
					}
					
					// Bracketed sublists are final paths; others are cached and may still be
					// extended by later "and" operands.
					if(hasParanthesis){
						interpretedList.get(process).add(sublist);
						hasParanthesis = false;
					}
					else{
						cachedSublists.add(sublist);
					}
					sublist = new ArrayList();
				}
				else {
					return;
				}

				// An empty sublist means an "or" just closed the previous path, so the new one
				// starts from the cached resources.
				boolean nextSubListEmpty = sublist.size() == 0;
				if (!sublist.contains(secondResource)) {
					if(nextSubListEmpty){
						for (int j = 0; j < cachedSublists.size(); j++) {
							List<Resource> nextCachedSublist = cachedSublists.get(j);
							for(int k = 0; k < nextCachedSublist.size(); k++){
								Resource nextCachedRes = nextCachedSublist.get(k);
								//copy old resources in sublist instead of resources belonging to the actual or-block
								if(currentOrBlock == null || !currentOrBlock.contains(nextCachedRes)){
									// Resources from the current or-block are skipped, since the
									// new path takes the right operand instead.
									if(!sublist.contains(nextCachedRes)){
										sublist.add(nextCachedRes);
									}
								}
							}
							
						}
						// More "or" operators than cached paths means a new alternative group, as
						// in (r1 and (r2 or r3) and (r4 or r5)).
						if(orOperators > cachedSublists.size()){
							//need a grouping here as in (r1 and (r2 or r3) and (r4 or r5))
							//first block for r1
							//second block for either r2 and r4 or r2 and r5
							//third block for either r3 and r4 or r3 and r5 
							cachedSublists = new ArrayList();
							allCachedSublists.add(cachedSublists);
						}
						
					}
					// The right operand goes last, after any copied resources.
					sublist.add(secondResource);
				}
				

			}
		}
		//all and, or a bracketed or-block: the last sublist is a path of its own
		if(!hasOr || (hasOr && hasParanthesis)){
			// Without any "or", or after a bracketed block, the last sublist is final.
			interpretedList.get(process).add(sublist);
			hasParanthesis = false;
		}
		else{
			// Otherwise it is one more cached alternative.
			cachedSublists.add(sublist);
		}
		
		logCachedSublists(allCachedSublists, process);
		
		// Cached paths are appended after the ones stored directly.
		if(allCachedSublists.size() >= 1){
			handleCachedSublistsSimple(allCachedSublists, process);
		}

		logInterpretedList(process);
	}
	
	private void updateUsesOrList(com.fenmedor.modeler.dyn.Process process, Resource res){
		// Finds the first incoming interaction whose source is this resource, compared by
		// identity, and casts it to PMInteraction to flag it; the others are left unchanged.
		List<Interaction> incoming = process.getIncoming();
		for(int i = 0; i < incoming.size(); i++){
			Interaction nextInc = incoming.get(i);
			if(nextInc.getFrom() == res){
				((PMInteraction)nextInc).setUsesOr(true);
				break;
			}
		}
	}

	/**
	 * get the resource list for formula parsing
	 * @param process the process on which the parsing should be done on
	 * @return a list of lists of resources or null if the no parsing is given for the process
	 */
	public List<List<Resource>> getInterpretFormulaList(com.fenmedor.modeler.dyn.Process process) {
		// Returns null for a process never passed to parse, and an empty list when its formula was
		// rejected or not fully interpreted.
		return interpretedList.get(process);
	}
	
	/*
	 * build the list for the different paths
	 */
	private void handleCachedSublistsSimple(List<List> allCachedSublists, com.fenmedor.modeler.dyn.Process process){
		// Cache groups are appended in creation order, and each group's sublists in caching order.
		for(int k = 0; k < allCachedSublists.size(); k++){
			List<List<Resource>> cachedSublists = allCachedSublists.get(k);
			for (int i = 0; i < cachedSublists.size(); i++) {
				interpretedList.get(process).add(cachedSublists.get(i));
		    }
		}
	}
	
	private void logCachedSublists( List<List> allCachedSublists, com.fenmedor.modeler.dyn.Process process){
		 if (!LOGIT) {
             return;
         }
		 System.out.println( "------------------start cached sublists for process " + process.getName() );
		 for(int k = 0; k < allCachedSublists.size(); k++ ){
			 List<List<Resource>> cachedSublists = allCachedSublists.get(k);
			 System.out.println("------CACHED BLOCK STARTS");
			 for (int i = 0; i < cachedSublists.size(); i++){
	                List<Resource> nextCached = cachedSublists.get(i);
	                System.out.println("---NEXT CACHED ---");
	                for (int j = 0; j < nextCached.size(); j++) {
	                    System.out.println("with resource " + nextCached.get(j).getName());
	                }
	            }
		 }
		 System.out.println( "------------------end cached sublists for process " + process.getName() );
		
	}

	private void logInterpretedList(com.fenmedor.modeler.dyn.Process process){
		if (!SEE_PARSING_LOG ) {
			return;
		}
		List<List<Resource>> theList = interpretedList.get(process);
		System.out.println( "----------> log interpreted list for process " + process.getName() );
		for (int i = 0; i < theList.size(); i++) {
			System.out.println("---NEXT SUBLIST ---");
			List<Resource> resources = theList.get(i);
			for (int j = 0; j < resources.size(); j++) {
				System.out.println("with Resource " + resources.get(j).getName());
			}
		}
	}
}
