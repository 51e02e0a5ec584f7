/*
 * Declares a package-private constructor and a ReadMap method whose body is empty.
 */
package belviVia;

public class MapEntries {
	MapEntries(){
		
	}
	
	public void ReadMap(String s) {
	}
}
