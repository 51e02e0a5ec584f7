/*
 * Keeps DefUse records in insertion order, along with the Model it was built with.
 */
package events;

import java.util.ArrayList;
import java.util.List;

public class Dependency{

	private List<DefUse> list;
	private Model model;

	public Dependency(Model model){
		this.model=model;
		list=new ArrayList<DefUse>();
	}
	
	public void add(DefUse d){
		list.add(d);
	}
	
	/**
	 * Returns null rather than throwing when i is at or past the size; a negative i still throws.
	 */
	public DefUse getDep(int i){
		if(i<list.size()){
			return list.get(i);
		}
		return null;
	}

	public List<DefUse> getDeps(){
		return list;
	}
	
	public Model getModel(){
		return model;
	}
	
	public int getNumDeps(){
		return list.size();
	}

}
