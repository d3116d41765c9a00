/*
 * Declares one operation, execute(), which takes no arguments and returns nothing.
 */
package android.forms.Interface;

public interface IManager {

	void execute();
	
}
