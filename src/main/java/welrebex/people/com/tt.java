/*
 * Translates the Spanish UI texts to English unless the device language is Spanish. The static
 * block fills the table from a flat array of Spanish and English pairs. translate returns the text
 * unchanged for es or for a text the table lacks, so Ajustes gives Settings and an unlisted text
 * gives itself.
 */
package welrebex.people.com;

import anywheresoftware.b4a.BA;

/** The app's texts: Spanish as the code writes them, English on devices in any other language. */
public class tt {
private static final java.util.HashMap<String, String> english = new java.util.HashMap<>();
static {
	String[] _pairs = {"Ajustes","Settings","Necesita habilitar permiso para acceder a la tarjeta de memoria","You need to allow access to the memory card",
		"No puede cargar fotos desde este origen","Photos can't be loaded from this source","Imagen no compatible","Unsupported image",
		"Añadir Imagen?","Add image?","CAMARA","CAMERA","CANCELAR","CANCEL","GALERIA","GALLERY","ACEPTAR","OK","Eliminar","Delete","Cancelar","Cancel",
		"Se eliminará todo el historial de los chats almacenado?","All the stored chat history will be deleted?"};
	for (int i = 0; i < _pairs.length; i += 2)
		english.put(_pairs[i],_pairs[i + 1]);
}
public static String  translate(BA _ba,String _text) {
if (java.util.Locale.getDefault().getLanguage().equals("es"))
	return _text;
return english.getOrDefault(_text,_text);
}
}
