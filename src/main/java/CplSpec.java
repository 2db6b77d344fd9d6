/*
 * Builds an in-memory model of a specification from a stream of callbacks, then turns the
 * collected plans into process diagram content. Each callback looks up the named item in
 * sortElements and creates it with the needed subclass if it is absent. So callbacks may arrive in
 * any order and may refer to items before they are declared. sortDeclaration also files items
 * under their type and into the plans, processes or always tables. importer walks the plans, and
 * importActionConstraints reads each plan's activity specification in three passes (nodes and
 * annotations, ordering edges, then preconditions, effects and resources) before wiring
 * dependencies; reset empties the tables and writeOut prints sorts and labels.
 */
import java.beans.PropertyVetoException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CplSpec {
	/**
	 * Maps each declared type name to a SpecTypeItem that lists the items declared with isType
	 * true.
	 */
	Hashtable types = new Hashtable();
	/**
	 * This table and the next two hold items declared with isType false, keyed by id, for
	 * always-constraint, plan and process; importer reads only plans.
	 */
	Hashtable always = new Hashtable();
	Hashtable plans = new Hashtable();
	Hashtable processes = new Hashtable();
	/**
	 * Holds items for which objectIsResource received "true"; a later "false" does not remove
	 * them.
	 */
	Hashtable resources = new Hashtable();
	/**
	 * Holds only level items first created by a level callback; a level id already registered by
	 * another callback is not added here.
	 */
	Hashtable levels = new Hashtable();
	/**
	 * Keyed by child entity and kept apart from sortElements, so an entity id can have a
	 * SpecEntityItem here and another item in the registry.
	 */
	Hashtable parents = new Hashtable();
	/**
	 * Registry of every item by id, whatever its kind. The lookups in the callbacks cast what they
	 * find, so an id must stay tied to one compatible item class or the cast throws
	 * ClassCastException.
	 */
	Hashtable sortElements = new Hashtable();
	
	/**
	 * Cleared by reset; writeOut prints to its own parameter, not to this field.
	 */
	PrintStream stream = null;
	
	String domainName = "";
	
	/**
	 * Set by importer(CpeProcessPanel); its process receives every imported plan.
	 */
	CpeProcessPanel panel = null;
	
  CplSpec() {
		
	}
  
  /**
   * The activity stores the timepoint only as a string, although the timepoint also gets a
   * registry entry. Ordering constraints are later matched against this string.
   */
  public void activityBegin( String activity,String timepoint )
  {
     SpecNodeItem act = null;
     SpecItem tp = null;
     act = (SpecNodeItem)sortElements.get(activity);
     if (act==null)
     {
         act = new SpecNodeItem(activity);
         act.key=activity;
         sortElements.put(activity,act);
     }
     tp = (SpecItem)sortElements.get(timepoint);
     if (tp==null)
     {
       tp = new SpecNodeItem(timepoint);
       sortElements.put(timepoint,tp);
     }
     act.beginTimePoint=timepoint;
  }

	/**
	 * Ordering constraints whose timepoint matches this end point attach to the activity with
	 * their start or finish flag false.
	 */
	public void activityEnd( String activity,String timepoint )
	{
     SpecNodeItem act = null;
     SpecItem tp = null;
     act = (SpecNodeItem)sortElements.get(activity);
     if (act==null)
     {
         act = new SpecNodeItem(activity);
         act.key=activity;
         sortElements.put(activity,act);
     }
     tp = (SpecItem)sortElements.get(timepoint);
     if (tp==null)
     {
       tp = new SpecNodeItem(timepoint);
       sortElements.put(timepoint,tp);
     }
     act.endTimePoint=timepoint;
	} 
	public void activityExpands( String activity,String module) { }
	/**
	 * The pattern is copied, with quotes stripped, into the diagram node when the activity is
	 * included as an action.
	 */
	public void activityPattern( String activity,String pattern) {
     SpecNodeItem act = null;
     act = (SpecNodeItem)sortElements.get(activity);
     if (act==null)
     {
         act = new SpecNodeItem(activity);
         act.key=activity;
         sortElements.put(activity,act);
     }
     act.pattern = pattern;
	} 
	public void activitySpec( String module,String activityspec) { } 
	public void activityVariable( String activity,String var,int num) { } 
	/**
	 * The item is registered before parsing, so text that is not a decimal integer throws
	 * NumberFormatException and leaves the item with xpos -1.
	 */
	public void annotationXPos( String key, String xval)
  {
     SpecConstrItem citem= null;
     citem = (SpecConstrItem)sortElements.get(key);
     if (citem==null)
     {
       citem = new SpecConstrItem(key);
       citem.key=key;
       sortElements.put(key,citem);
     }
     citem.xpos=Integer.valueOf(xval).intValue();
  }
	/**
	 * Same as annotationXPos, for the vertical coordinate.
	 */
	public void annotationYPos( String key, String yval)
  {
     SpecConstrItem citem = null;
     citem = (SpecConstrItem)sortElements.get(key);
     if (citem==null)
     {
       citem = new SpecConstrItem(key);
       citem.key=key;
       sortElements.put(key,citem);
     }
     citem.ypos=Integer.valueOf(yval).intValue();
  } 
	public void comIncludeDomain(String domain) { } 
	public void constrAddedBy(String constraint,String stmt) { } 
	/**
	 * The expression becomes the label. At import it is read as annotation text, as the
	 * relation(tp1,tp2) ordering form, or as a precondition, effect or resource, depending on the
	 * constraint's declared type.
	 */
	public void constrExpression(String name,String expression) {
		
	  SpecItem item = null;
		
		item=(SpecConstrItem)sortElements.get(name);
		if (item==null)
		{
			 item = new SpecConstrItem(name);
       sortElements.put(name,item);
		} 
		item.label=expression;
	}
	/**
	 * Records the dependency at both ends. For dependency("E","p","A"), the import calls
	 * process.supplies("A","p","E") when E is included and process.consumes("A","p","E") when A is
	 * included. Both calls therefore receive activity, pattern, entity.
	 */
	public void dependency(String entity,String pattern,String activity) { 

     SpecNodeItem act=null;
     SpecNodeItem ent=null;
     
     ent=(SpecNodeItem)sortElements.get(entity);
     if (ent==null)
     {
         ent=new SpecNodeItem(entity);
         ent.key=entity;
         sortElements.put(entity,ent);
     }

     act=(SpecNodeItem)sortElements.get(activity);
     if (act==null)
     {
         act=new SpecNodeItem(activity);
         act.key=activity;
         sortElements.put(activity,act);
     }
    
     ent.supplies.addElement(new SpecDependency(pattern,act));
     act.consumes.addElement(new SpecDependency(pattern,ent));
     				  
	} 
	/**
	 * A second call for the same child replaces its parent.
	 */
	public void entityIsa( String child,String parent) {
    
    SpecEntityItem item = null;
    
    item=(SpecEntityItem)parents.get(child);
    if (item==null) 
    {
			 item = new SpecEntityItem(child);
			 parents.put(child,item); 
    } 
    item.parent=parent;
    
	} 

	/**
	 * Reads the spec items as they stand when called, so callbacks that arrive later are not
	 * reflected. For included actions that have an expansion, it recurses so that each expansion
	 * fills its own newly created process.
	 */
	private void importActionConstraints(SpecProcessItem pitem,CpeProcess process) {
		CpeNode itemNode = null;
		String startID = "";
		boolean startPar = true;
		String finishID = "";
		boolean finishPar = true;
		
		Enumeration en = null;
		Enumeration enum2 = null;
		
		// Collects the node of every include-constraint in constraint order. The list is used to
		// resolve ordering timepoints and to wire dependencies.
		Vector included = new Vector();
		
		// Double quotes in expands and labels become spaces and the result is trimmed.
		if (pitem.expands!=null)
		    process.expands=pitem.expands.replace('"',' ').trim();

		process.taskProcess=pitem.taskProcess;
		process.execProcess=pitem.execProcess;
		
		SpecConstrItem citem = null;
		SpecNodeItem nitem = null;
		int i=0;
		// 999 is only a starting bound for the minimum search. If every position is higher, the
		// loop below still reaches them by counting up.
		int nextVarPos=999;
		int varCount=0;
		int assignedCount=0;

		
		// Finds the lowest position and counts the variables; with no variables, varCount is 0 and
		// the ordering loop does not run.
		en=pitem.variables.elements();
		while (en.hasMoreElements())
		{
				 	 SpecVarItem v = (SpecVarItem)en.nextElement();
	         if (v.pos<nextVarPos) nextVarPos=v.pos;
	         varCount++;
		}
		// add the variables in ascending order of their position
		while (assignedCount<varCount)
		{
	  			  // Each pass scans every variable for the current position and then moves up by
	  			  // one, so variables that share a position are all added, in vector order. For
	  			  // positions 3,1,3 the minimum is 1; the pass for 1 adds one, the pass for 2 adds
	  			  // none, and the pass for 3 adds two and ends the loop.
	  			  en=pitem.variables.elements();
				     while (en.hasMoreElements())
				     {
				     	 SpecVarItem v = (SpecVarItem)en.nextElement();
				     	 if (nextVarPos==v.pos) {
				     	 	 process.variables.addElement( v.label.replace('"',' ').trim());
				     	 	 assignedCount++;
				     	 	 }
				     }
				     nextVarPos++;
			}
		
		
		// Without an activity specification, no constraints are read and included stays empty.
		if (pitem.as!=null) {
			en = pitem.as.constraints.elements();
			while (en.hasMoreElements()) {
				
				citem = (SpecConstrItem)en.nextElement();
				// Every include-constraint node joins included whatever its type, so start,
				// finish, begin and end nodes also take part in timepoint matching. A constraint
				// with no linked node throws NullPointerException here.
				if ("include-constraint".equals(citem.type)) {
					included.addElement(citem.node);
				} 
				if ( "include-constraint".equals(citem.type) &&
           		 "action".equals(citem.node.type) ) {
					// An action becomes a diagram node at its spec position, which is 10,10 unless
					// set; each '~' in the label becomes a line break.
					itemNode = new CpeNode(citem.node.key,citem.node.xpos,citem.node.ypos);
          itemNode.setPattern(citem.node.pattern.replace('"',' ').trim());  
					itemNode.m_lbl = (citem.node.label.replace('"',' ').replace('~','\n').trim());
					// An expansion gets a new process created under this process's key, and its
					// frame is iconified, ignoring a veto. The expansion plan is imported into
					// that process recursively before the parent node is added.
					if (citem.node.expansion!=null) {
						itemNode.hasExpansion=true;

						itemNode.expansion = process.m_panel.mainPanel.createExpansion(process.key);
						CpeProcess cp= process.m_panel.mainPanel.locatePanel(itemNode.expansion).process;
						try {cp.m_panel.frame.setIcon(true);} catch (PropertyVetoException e) {}

						cp.setLabel(citem.node.expansion.label.replace('"',' ').trim());
						importActionConstraints(citem.node.expansion,cp);
						
					} 
					process.addNewNode(itemNode);

					}
					
   			 // Annotation text gets the same quote and '~' handling as node labels and is placed
   			 // at the annotation's coordinates, -1 unless set.
   			 if ("annotation-constraint".equals(citem.type)) {
    				    CpeText text=new CpeText(citem.label.replace('"',' ').replace('~','\n').trim(),citem.xpos,citem.ypos);
    				    process.m_text.addElement(text);
   			 }
					

				// Including a begin or end node clears the process's start/finish flag.
				if (  ("include-constraint".equals(citem.type)) && 
							  ( ("begin".equals(citem.node.type)) || ("end".equals(citem.node.type)) )
					             ){
					     process.setStartFinishFlag(false);
					}
							
				// The boundary node of the matching kind is re-keyed to this node's key and moved
				// to its position. locateNode searches by the new key, so changeNodeKey must run
				// first.
				if (  ("include-constraint".equals(citem.type)) &&
							 ( ("begin".equals(citem.node.type)) || ("start".equals(citem.node.type)) || ("finish".equals(citem.node.type)) ||
						             ("end".equals(citem.node.type)) )
           
					  ) { process.changeNodeKey(citem.node.type,citem.node.key); 
					      CpeNode node = process.locateNode(citem.node.key);
					      node.m_x=citem.node.xpos;
					      node.m_y=citem.node.ypos;
					} 					
			}
			
		// Second pass, run after every node exists so that an edge can refer to any node whatever
		// the constraint order.
		enum2 = pitem.as.constraints.elements();
		while (enum2.hasMoreElements())
		{
			
			citem=(SpecConstrItem)enum2.nextElement();
			       
			if ("ordering-constraint".equals(citem.type)) {
				String sep="(),";
				
      	// For the label "before(t1,t2)", splitting on parentheses and commas gives relation
      	// "before", tp1 "t1" and tp2 "t2". The cases fall through, so each token is also copied
      	// into the later fields until the next tokens overwrite them; tokens after the third are
      	// ignored.
      	StringTokenizer st = new StringTokenizer(citem.label.replace('"',' ').trim(),sep);
      	String s;
      	i=0;
      	while (st.hasMoreElements())
      	{
      		s=(String)st.nextElement();
      		switch (i) {
      			case 0:
      				citem.relation=s;
      			case 1:
      				citem.tp1=s;
      			case 2:
      				citem.tp2=s;
      			}
      		i++;
				}

				// A timepoint that matches no included node leaves its id empty, so no edge is made.
				startID = "";
				finishID = "";
				// Every included node is tested, and a later match overrides an earlier one. tp1
				// matching a begin timepoint sets startPar true except on begin or start nodes,
				// and matching an end timepoint sets it false. tp2 sets finishPar true on a begin
				// match and false on an end match. tpStart/tpFinish nodes have equal timepoints,
				// so the begin branch wins for them.
				en = included.elements();
				while (en.hasMoreElements()) { 
					nitem = (SpecNodeItem)en.nextElement();
					if  (citem.tp1.equals(nitem.beginTimePoint)) {
						startID=nitem.key;
						startPar=true;
						if (("begin".equals(nitem.type)) || ("start".equals(nitem.type))) {
							startPar=false;
							}
							else { 
							startPar=true; }
						   } else if (citem.tp1.equals(nitem.endTimePoint)) {

							startID=nitem.key;
							startPar=false;
					}  
					if  (citem.tp2.equals(nitem.beginTimePoint)) {

						finishID=nitem.key;
						finishPar=true;
						   } else if (citem.tp2.equals(nitem.endTimePoint)) {

								
							
							finishID=nitem.key;
							finishPar=false;
						   } 

				}

						  // "before" adds a plain edge and any other relation adds an equality
						  // edge. When both ends resolve to the same id, nothing is added.
						  if ("before".equals(citem.relation))  {
							    if (!startID.equals(finishID))
							    process.addEdge(startID,startPar,finishID,finishPar);
						  }
						  else {
							    if (!startID.equals(finishID))
							    
							    process.addEqEdge(startID,startPar,finishID,finishPar);
						 } 


			 }
      
		}
		
	// Third pass: the labels of input, output and resource constraints are copied with quotes
	// stripped, in constraint order.
	en = pitem.as.constraints.elements();
	while (en.hasMoreElements()) {
     citem=(SpecConstrItem)en.nextElement();      
	   
	   if ("input-constraint".equals(citem.type)) 
	   {
	       process.preconditions.addElement(citem.label.replace('"',' ').trim());
	   }
	   else if ("output-constraint".equals(citem.type)) 
	   {
	     process.effects.addElement(citem.label.replace('"',' ').trim());
	   }
	   else if ("resource-constraint".equals(citem.type)) 
	   {
	     process.resources.addElement(citem.label.replace('"',' ').trim());
	   }
	}
 
	} 

	// Runs even without an activity specification; in that case included is empty and nothing
	// happens.
	en = included.elements();
	while (en.hasMoreElements()) { 
		nitem = (SpecNodeItem)en.nextElement(); 
			
		Enumeration i2=nitem.supplies.elements();
     while (i2.hasMoreElements())
     {
     	SpecDependency specSup = (SpecDependency)i2.nextElement();
     	process.supplies(specSup.node.key,specSup.pattern,nitem.key);
     }

		i2=nitem.consumes.elements();
     while (i2.hasMoreElements())
     {
     	SpecDependency specCon = (SpecDependency)i2.nextElement();
     	process.consumes(nitem.key,specCon.pattern,specCon.node.key);
     }
	}

		// Called last, once every node, edge and dependency of this process, including recursively
		// imported expansions, has been added.
		process.removeInitialOrdering();
		
	}

	/**
	 * Takes no panel and does nothing.
	 */
	public void importer() {

	} 

 	/**
 	 * Every plan is imported, in Hashtable order, into the same process of the given panel, so
 	 * with several plans the label set last stays. Processes that are not plans are reached only
 	 * as expansions.
 	 */
 	public void importer(CpeProcessPanel cpp) {

 		panel=cpp;
		SpecProcessItem pitem;
		Enumeration en = null;
		
		en=plans.elements();
		 
		 while (en.hasMoreElements())
     {
     	pitem = (SpecProcessItem)en.nextElement();
     	panel.process.setLabel(pitem.label.replace('"',' ').trim());
     	importActionConstraints(pitem,panel.process);
   } 
	} 
	
	/**
	 * This link is what gives an include constraint its node; an include-constraint never linked
	 * here has a null node at import.
	 */
	public void includeNode(String includekey,String nitemkey) {
			SpecConstrItem includeitem=null;
			SpecNodeItem nitem=null;


     includeitem = (SpecConstrItem)sortElements.get(includekey);
     if (includeitem==null) {
     	includeitem=new SpecConstrItem(includekey);
     	sortElements.put(includekey,includeitem);
       }
			 nitem = (SpecNodeItem)sortElements.get(nitemkey);
			 if (nitem==null) {
     	nitem=new SpecNodeItem(nitemkey);
        nitem.key = nitemkey;
     	sortElements.put(nitemkey,nitem);
			     	}
    includeitem.node = nitem;
	} 

	/**
	 * A repeated call for the same pair appends the process to the level again; the process
	 * records the level id last given.
	 */
	public void levelContains(String level,String process) {

		SpecLevelItem item = null;
		SpecProcessItem pitem = null;
		
		item=(SpecLevelItem)sortElements.get(level);
		if (item==null) 
		{
		      item = new SpecLevelItem(level);
		      levels.put(level,item);
		      sortElements.put(level,item);
		} 
		pitem = (SpecProcessItem)sortElements.get(process); 
		if (pitem==null) 
		{
				pitem = new SpecProcessItem(process);
				sortElements.put(process,pitem);
		} 
		pitem.level=level;
		item.processes.addElement(pitem);						 
	} 
	/**
	 * For example, "\"top-level\"" becomes top_level: '-' becomes '_', quotes become spaces, and
	 * the result is trimmed.
	 */
	public void levelLabel(String level,String label) { 
		SpecLevelItem item = null;
		item=(SpecLevelItem)sortElements.get(level);
		if (item==null) 
		{
		      item = new SpecLevelItem(level);
		      levels.put(level,item);
		      sortElements.put(level,item);
		} 
		item.label=label.replace('-','_').replace('"',' ').trim();
	} 
	/**
	 * The level is registered before parsing; text that is not a decimal integer throws
	 * NumberFormatException.
	 */
	public void levelNumber(String level,String number) {
		SpecLevelItem item = null;
		item=(SpecLevelItem)sortElements.get(level);
		if (item==null)  
		{
		      item = new SpecLevelItem(level);
		      levels.put(level,item);
		      sortElements.put(level,item);
		} 
		item.number=Integer.valueOf(number).intValue();
	}
	/**
	 * List order is the order in which importActionConstraints handles the constraints, and a
	 * repeated call adds the constraint twice.
	 */
	public void member(String constraint,String module) { 
	     SpecConstrItem ci = null;
	     SpecActSpecItem ai= null;
	
       ai = (SpecActSpecItem)sortElements.get(module);
       if (ai==null) 
	     {
         ai = new SpecActSpecItem(module);
         sortElements.put(module,ai);
	     } 
				
			  ci = (SpecConstrItem)sortElements.get(constraint);
			  if (ci==null)
			  {
		          ci = new SpecConstrItem(constraint);
		          sortElements.put(constraint,ci);
			  }
	      ai.constraints.addElement(ci);				
	} 

	/**
	 * Stored raw; quotes and '~' are handled at import.
	 */
	public void nodeLabel(String activity,String label) {
		
	    SpecNodeItem item = null;
			
			item=(SpecNodeItem)sortElements.get(activity);
			if (item==null)
			{
		          item = new SpecNodeItem(activity);
              item.key=activity;
			        sortElements.put(activity,item);
			} 
			item.label=label;
	} 
	/**
	 * Coordinates default to 10 until set; text that is not a decimal integer throws
	 * NumberFormatException.
	 */
	public void nodeXPos(String activity,String xpos) { 

SpecNodeItem item=null;	
			
			item=(SpecNodeItem)sortElements.get(activity);
			if (item==null)
			{
		          item = new SpecNodeItem(activity);
               item.key=activity;
			        sortElements.put(activity,item);
			} 
			item.xpos=Integer.valueOf(xpos).intValue();
	
	} 
	public void nodeYPos(String activity,String ypos) { 

SpecNodeItem item=null;	
			
			item=(SpecNodeItem)sortElements.get(activity);
			if (item==null)
			{
		          item = new SpecNodeItem(activity);
               item.key=activity;
			        sortElements.put(activity,item);		        
			} 
			item.ypos=Integer.valueOf(ypos).intValue();
	
	} 
	/**
	 * Matches "true" case-insensitively; any other value sets the flag false.
	 */
	public void objectIsResource( String activity,String resource) {

			SpecItem item=null;
			
			item=(SpecItem)sortElements.get(activity);
			if (item==null)
			{
		          item = new SpecItem(activity);
			        sortElements.put(activity,item);	        
			} 
			boolean isResource;
			isResource = "true".equals(resource.toLowerCase());
			item.isResource=isResource;
			if (isResource) resources.put(activity,item);
	} 
	/**
	 * Writes the same label field that the level, process, unit and variable label callbacks
	 * write, so the call that runs last wins.
	 */
	public void objectName( String type,String label) {

SpecItem item=null;
			
			item=(SpecItem)sortElements.get(type);
			if (item==null)
			{
		    	      item = new SpecItem(type);
			        sortElements.put(type,item);
			} 
			item.label=label;
    
	} 
	/**
	 * Quotes in the unit become spaces and the result is trimmed.
	 */
	public void objectResourceType(String resource,String unit) {

SpecItem item=null;
			
			item=(SpecItem)sortElements.get(resource);
			if (item==null)
			{
		          item = new SpecItem(resource);
			        sortElements.put(resource,item);
			} 
			item.resourceType=unit.replace('"',' ').trim();
	} 
	
	public void objectUnit(String name,String unit) {
SpecItem item=null;
			item=(SpecItem)sortElements.get(name);
			if (item==null)
			{
		       item = new SpecItem(name);
			     sortElements.put(name,item);
			} 
			item.unit=unit;
	} 
	/**
	 * Stored raw; at import its quotes are stripped and it is copied to process.expands.
	 */
	public void processExpands(String process,String expands) { 
SpecProcessItem item=null;
			item=(SpecProcessItem)sortElements.get(process);
			if (item==null)
			{
		       item = new SpecProcessItem(process);
			     sortElements.put(process,item);
			} 
			item.expands=expands;
	} 
	/**
	 * At import, an included action with this expansion gets its own process filled from the plan.
	 */
	public void processExpandsNode(String plan,String node)
	{
     SpecNodeItem nitem=null;
     SpecProcessItem pitem=null;
     pitem = (SpecProcessItem)sortElements.get(plan);
     if (pitem==null)
     {
         pitem = new SpecProcessItem(plan);
         sortElements.put(plan,pitem);
     }
     nitem = (SpecNodeItem)sortElements.get(node);
     if (nitem==null)
     {
         nitem = new SpecNodeItem(node);
         nitem.key=node;
         sortElements.put(node,nitem);
     } 
     nitem.expansion=pitem;
  }

	public void processFinish(String activity,String endpoint) { 
	} 
	/**
	 * Matches "true" case-insensitively; the flag is copied to the CpeProcess at import.
	 */
	public void processIsExec(String process,String isExec) { 
    SpecProcessItem item=null;  
      item=(SpecProcessItem)sortElements.get(process);
      if (item==null)
      {
             item = new SpecProcessItem(process);
             sortElements.put(process,item);
      } 
      item.execProcess="true".equals(isExec.toLowerCase());
	} 
	/**
	 * Only '-' becomes '_' here; quotes are stripped at import.
	 */
	public void processLabel(String process,String label) { 
		SpecProcessItem item=null;
		
		item=(SpecProcessItem)sortElements.get(process);
		if (item==null)
		{
	       item = new SpecProcessItem(process);
		     sortElements.put(process,item);
		} 
		item.label=label.replace('-','_');
	} 
	
	/**
	 * Attaches the activity specification whose constraints the import reads; a later call
	 * replaces it.
	 */
	public void processSpec(String process,String activitySpec) {
SpecProcessItem item = null;
SpecActSpecItem as = null;
      item=(SpecProcessItem)sortElements.get(process);
      if (item==null)
      {
             item = new SpecProcessItem(process);
             sortElements.put(process,item);
      } 

		 as = (SpecActSpecItem)sortElements.get(activitySpec);
		 if (as==null)
		 {
			      as=new SpecActSpecItem(activitySpec);
			      sortElements.put(activitySpec,as);
		 }
		      	      
      item.as=as;		       		
	} 
	public void processStart( String process,String startpoint) { } 
	/**
	 * Variables are registry items keyed by name, so a name used by two processes is one item
	 * whose pos comes from the latest call. The item is appended to the process's list on every
	 * call.
	 */
	public void processVariable( String pid,String name,int order) {

		SpecProcessItem process = null;
		SpecVarItem item = null;
		process=(SpecProcessItem)sortElements.get(pid);
		if (process==null) 
		{
			 process = new SpecProcessItem(pid);
			 sortElements.put(pid,process);
		} 
		item=(SpecVarItem)sortElements.get(name);
		if (item == null)  {
		      item=new SpecVarItem(name); 
		      sortElements.put(name,item);
		} 
		item.pos=order;
		process.variables.addElement(item); 

	} 
	
  // Replaces the first occurrence of key in mainString, located by a rolling hash search;
  // returns mainString unchanged when key is not found.
  public String replaceKey(String mainString, String key, String replacement) 
  {
     // Shifting by x multiplies by 32, so a window's hash is the sum of its characters times
     // descending powers of 32, mod modulus. l ends as 32^(m-1) mod modulus, the weight of the
     // first character that the rolling step removes. Every intermediate value stays below about
     // 2^47, so long arithmetic does not overflow.
     long modulus = 2113929255, x = 5;
     String r = mainString; 
     int i = 0, k, m = 0, n, q;
     long hx = 0, hs = 0, l = 1;
                             
     char[] L = mainString.toCharArray();
     char[] M = key.toCharArray();
     m = M.length;
     n = L.length;
     
     for(k=0; k<m-1; k++) l = (l<<x)%modulus;                
     // A key longer than mainString can't be in it.
     if (n < m) return r;
     
     for(k=0; k<m; k++) {                       
         hx = ((hx << x)+M[k])%modulus;  
         hs = ((hs << x) + L[k])%modulus;
     }
     // Windows starting at 0 through n-m are tried until a hash equals the key's. For "abcd", key
     // "cd" and "X", the windows "ab", "bc", "cd" are tried and the match at i=2 gives "abX". An
     // empty key matches at 0, so the replacement is prepended.
     while((hx != hs) && (i < n-m) ) { 
 
        // Drops L[i] and appends L[i+m]. modulus<<x is a multiple of modulus, so adding it leaves
        // the value unchanged mod modulus and only offsets the subtraction, which is reduced mod
        // modulus first so that the sum stays positive.
        hs = ( ( (hs + (modulus<<x) - L[i]*l % modulus) % modulus << x) + L[i+m]) % modulus;
        i++;                                     
     }
     q = i;
     if(hx != hs) q = -1;            
     else r = mainString.substring(0,i)+replacement+mainString.substring(i+m);
     return r;
  }

	/**
	 * domainName and panel keep their values.
	 */
	public void reset() {

		types   = new Hashtable();
		always = new Hashtable();
		plans = new Hashtable();
		processes = new Hashtable();
		resources = new Hashtable();
		levels = new Hashtable();
	  parents = new Hashtable();
	  sortElements = new Hashtable();
		stream = null;
	}
	
	/**
	 * Creates an item whose class follows declaredType unless the id is already registered; an
	 * existing item keeps its class and only its type changes. With isType true, the item joins
	 * its type's instance list; otherwise always-constraint, plan and process ids go into their
	 * tables.
	 */
	public void sortDeclaration( String declaredType,String typeName,boolean isType) {
		
	  SpecItem item = null;
	  
		item=(SpecItem)sortElements.get(typeName);  
		if (item==null) 
		{
			 if ("always-constraint".equals(declaredType)) item = new SpecItem(typeName);
			 else if ("plan".equals(declaredType)) item = new SpecProcessItem(typeName);
			 else if ("action".equals(declaredType)) { item = new SpecNodeItem(typeName); ((SpecNodeItem)item).key=typeName; }
			 else if ("unit".equals(declaredType)) item = new SpecUnitItem(typeName);
			 else if ("entity-variable".equals(declaredType)) item = new SpecVarItem(typeName);
			 else if ("start".equals(declaredType)) item = new SpecNodeItem(typeName);
			 else if ("finish".equals(declaredType)) item = new SpecNodeItem(typeName);	
			 else if ("begin".equals(declaredType)) item = new SpecNodeItem(typeName);
			 else if ("end".equals(declaredType)) item = new SpecNodeItem(typeName);
			 else if ("process".equals(declaredType)) item = new SpecProcessItem(typeName);
		   else if ("activity-specification".equals(declaredType)) item = new SpecActSpecItem(typeName);			 
		   else if ("include-constraint".equals(declaredType)) item = new SpecConstrItem(typeName);
		   else if ("ordering-constraint".equals(declaredType)) item = new SpecConstrItem(typeName);
			 else item = new SpecItem(typeName);
  		 sortElements.put(typeName,item);	
		}
		item.type=declaredType;
		
		if (isType) {
		SpecTypeItem titem = (SpecTypeItem)types.get(declaredType);
		if (titem!=null) { titem.instances.addElement(item); } else
		     {
		     	titem = new SpecTypeItem(declaredType);
		     	titem.instances.addElement(item);
		     	types.put(declaredType,titem); 
			} 
		} else {
		// Plans are marked as task processes and processes are not. An id already registered as a
		// class other than SpecProcessItem makes the cast throw ClassCastException.
		if ("always-constraint".equals(declaredType)) always.put(typeName,item);
		else if ("plan".equals(declaredType)) { plans.put(typeName,item); ((SpecProcessItem)item).taskProcess=true; }
		else if ("process".equals(declaredType)) { processes.put(typeName,item); ((SpecProcessItem)item).taskProcess=false; }
		}

	}
	
	/**
	 * Only prints a notice to standard error; the range is not recorded.
	 */
	public void sortRangeDeclaration( String rangeName,String statement,boolean isDomain) 
	{
		System.err.println("Range expressions not currently supported!");
	}
	/**
	 * The endpoint becomes both begin and end timepoint, so at import, ordering constraints naming
	 * it resolve through the begin branch.
	 */
	public void tpFinish( String activity,String endpoint) {
		SpecNodeItem nitem = null;
		nitem = (SpecNodeItem)sortElements.get(activity);
		if (nitem==null)
		{
		    nitem=new SpecNodeItem(activity);
        nitem.key=activity;
		    sortElements.put(activity,nitem);
		} 
		SpecItem sitem = (SpecItem)sortElements.get(endpoint);
		if (sitem==null) {
		   sitem=new SpecNodeItem(endpoint); 
		   sortElements.put(endpoint,sitem);
		} 		
				
		nitem.beginTimePoint=endpoint;
		nitem.endTimePoint=endpoint;
	} 
	
	/**
	 * The start point becomes both timepoints. If the node was declared of type start, tp1 matches
	 * give it startPar false.
	 */
	public void tpStart( String activity,String startpoint) { 
		SpecNodeItem nitem = null;
		nitem = (SpecNodeItem)sortElements.get(activity);
		if (nitem==null)
		{
		    nitem=new SpecNodeItem(activity);
		    nitem.key=activity;
		    sortElements.put(activity,nitem);
		} 
		SpecItem sitem = (SpecItem)sortElements.get(startpoint);
		if (sitem==null) {
		   sitem=new SpecNodeItem(startpoint);
		   sortElements.put(startpoint,sitem);
		} 
		
		nitem.beginTimePoint=startpoint;
		nitem.endTimePoint=startpoint;
				
	} 
	
	/**
	 * An id already registered as a class other than SpecUnitItem makes the cast throw
	 * ClassCastException.
	 */
	public void unitLabel( String unitName,String label) { 
SpecItem item=null;
			
			item=(SpecUnitItem)sortElements.get(unitName);
			if (item==null)
			{
		          item = new SpecUnitItem(unitName);
			        sortElements.put(unitName,item);
			} 
			item.label=label;
		}
		
	public void unitType( String unitName,String type) {
	  SpecUnitItem item=null;
		item=(SpecUnitItem)sortElements.get(unitName);
		if (item==null)
		{
		        item = new SpecUnitItem(unitName);
			      sortElements.put(unitName,item);
		} 
		item.unitType=type;
		
	} 
	
	/**
	 * At import, this label is added to the process's variables with quotes stripped.
	 */
	public void varLabel( String vName,String label)
	{
		SpecItem item = null;
			
		item=(SpecVarItem)sortElements.get(vName);
		if (item==null)
		{
		        item = new SpecVarItem(vName);
			      sortElements.put(vName,item);
		} 
		item.label=label;
		
		
	} 

	/**
	 * Prints what was declared: a SORT line for each sort, listing the items of that type, then
	 * the label of each plan and process. The order follows Hashtable enumeration.
	 */
	public void writeOut(PrintStream stream) {
		// Items never passed to sortDeclaration have an empty type and are skipped. For plans p1
		// and p2 this builds "p1,p2" under "plan" and prints SORT cpo-plan={p1,p2}.
		Hashtable sorts = new Hashtable();
		Enumeration en = sortElements.elements();
		while (en.hasMoreElements()) {
			SpecItem item = (SpecItem)en.nextElement();
			if (item.type.length() == 0) continue;
			String ids = (String)sorts.get(item.type);
			sorts.put(item.type, ids == null ? item.id : ids + "," + item.id);
		}
		en = sorts.keys();
		while (en.hasMoreElements()) {
			String type = (String)en.nextElement();
			stream.println("SORT cpo-" + type + "={" + sorts.get(type) + "}");
		}
		// Plans print before processes, and each label prints as stored, quotes included.
		Vector labelled = new Vector(plans.values());
		labelled.addAll(processes.values());
		en = labelled.elements();
		while (en.hasMoreElements()) {
			SpecItem item = (SpecItem)en.nextElement();
			stream.println("process.label(" + item.id + ")=" + item.label);
		}
	}
	
	/**
	 * Pairs a pattern with the node at the other end: the activity for an entity's supplies, the
	 * entity for an activity's consumes.
	 */
	class SpecDependency 
	{
		public String pattern="";
		public SpecNodeItem node=null;
		SpecDependency(String p,SpecNodeItem a)
		{
			pattern=p; node=a;
		}
	}
	
	/**
	 * label holds the type name; instances grows on every isType declaration, duplicates included.
	 */
	class SpecTypeItem {
	    public String label="";
	    public Vector instances = new Vector();
	    
	    SpecTypeItem(String lab) {
	        label=lab;
	    }
	}
	
	/**
	 * id is the registry key; type is set only by sortDeclaration and is empty otherwise.
	 */
	class SpecItem {
	    public String label="";
	    public String id = "";
	    public String type="";
	    public String resourceType="";
	    public boolean isResource=false;
	    public String unit="";


	    SpecItem(String str) {
	        id = str;
	    }
	    
	}

	/**
	 * parent holds the id given by entityIsa.
	 */
	class SpecEntityItem extends SpecItem {
	   public String parent = "";
	   
	   SpecEntityItem(String str) {
	   	super(str);
	   }
	}
	
	
	
	/**
	 * variables holds SpecVarItem entries in call order and is sorted by pos only at import;
	 * taskProcess is true for plans and false for processes.
	 */
	class SpecProcessItem extends SpecItem 
	{
		public  Vector variables = new Vector();
	  public String expands = "";
	  public String level = "";
		public SpecActSpecItem as = null;
		public boolean taskProcess=false;
		public boolean execProcess=false;
		
		SpecProcessItem(String str) {
			super(str);
		} 
	}
	/**
	 * processes grows in levelContains order; number stays 0 unless levelNumber sets it.
	 */
	class SpecLevelItem extends SpecItem 
	{
		public Vector processes = new Vector();
		public int number = 0;
		public boolean processed = false;
		
		SpecLevelItem(String s) {
			super(s);
		}
		
	}
	
	/**
	 * constraints keeps member call order, which is the order of import.
	 */
	class SpecActSpecItem extends SpecItem {
		public Vector constraints = new Vector();
		
		SpecActSpecItem(String s) {
			super(s);
		}
	}
	
	
	
	/**
	 * node is set by includeNode; relation, tp1 and tp2 are filled from the label at import; xpos
	 * and ypos stay -1 unless annotation positions are given.
	 */
	class SpecConstrItem extends SpecItem {
		SpecNodeItem node = null;
		String tp1 = "";
		String tp2 = "";
		String relation = "";
		int xpos = -1;
		int ypos = -1;
		String key="";
		
		SpecConstrItem(String s) {
			super(s);
		}
  }    
	/**
	 * The timepoints are ids stored as strings; they differ for activities set up by activityBegin
	 * and activityEnd and coincide for tpStart and tpFinish nodes.
	 */
	class SpecNodeItem extends SpecItem {
		public String pattern = "";
		public SpecProcessItem expansion = null;
		public String key = "";
		public String beginTimePoint = "";
		public String endTimePoint = "";
		public int xpos = 10;
		public int ypos = 10;
		public Vector supplies = new Vector();
		public Vector consumes = new Vector();
		 
		int assignedNumber = 0;
		
		SpecNodeItem(String s) {
			super(s);
		}
	}
		
	class SpecUnitItem extends SpecItem
	{
		public String unitType="";

		SpecUnitItem(String s) {
			super(s);
		}
	}
	
	
	/**
	 * pos is the import order of the variable, lowest first.
	 */
	class SpecVarItem extends SpecItem	{
		public int pos = 0;
		SpecVarItem(String s) {
			super(s);
		}
	} 
}
