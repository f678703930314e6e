// Stand-in for the date utilities module: the modules name it only as a field type.
package b4a.example;

public class dateutils {
}
