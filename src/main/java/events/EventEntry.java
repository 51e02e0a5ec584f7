/*
 * Describes one kind of event: its symbol, two descriptions, color, unit and category. It also
 * keeps two counters for each thread.
 */
package events;

class EventEntry {
	private char symbol;
	private String shortDescription;
	private String description;
	private String color;
	private int category;
	private int unit;
	// two counters per thread: [thr*2] counts every event, [thr*2+1] only those counted with thrCount set
	private int[] count;

	EventEntry(char symbol, String shortDescription, String description, String color, int unit, int category, int maxThreads){
		this.symbol=symbol;
		this.shortDescription=shortDescription;
		this.description=description;
		this.color=color;
		this.unit=unit;
		this.category=category;
		count=new int[maxThreads*2];
	}
	
	public String getColor(){
		return color;
	}
	
	public int getCategory(){
		return category;
	}

	/**
	 * Index is thr*2 for the full count, plus one for the thrCount subset, so thread 2 reads slot
	 * 4 or 5.
	 */
	public int getCount(int thr, boolean thrCount){
		if(thrCount){
			return count[(thr<<1)+1];
		}
		else{
			return count[thr<<1];
		}
	}
	
	/**
	 * Adds the odd slots when thrCount is set and the even slots otherwise, giving the total over
	 * all threads.
	 */
	public int getCountSum(boolean thrCount){
		int i;
		int sum=0;
		for(i=0;i<count.length;i++){
			if(thrCount){
				if(i%2==1){ 
					sum+=count[i];
				}
			}
			else if(i%2==0){ sum+=count[i];}
		}
		return sum;
	}
	
	public String getDescription(){
		return description;
	}
	
	public String getShortDescription(){
		return shortDescription;
	}
	
	public char getSymbol(){
		return symbol;
	}

	public int getUnit(){ 
		return unit;
	}

	/**
	 * With thrCount set, both slots go up, so the even slot counts every event and the odd slot
	 * only the flagged ones. thr must be below maxThreads, or the array index throws.
	 */
	public void incrementCount(int thr, boolean thrCount){
		if(thrCount){ 
			count[thr<<1]++;
			count[(thr<<1)+1]++;
		}
		else{ count[thr<<1]++;}
	}
}
