/* Stand-in for the generator's runtime interface that each activity of the app implements. */
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
