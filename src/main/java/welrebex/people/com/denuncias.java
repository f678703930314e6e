package welrebex.people.com;

/** A module of the app that the modules here name only as a field type. */
public class denuncias {
}
