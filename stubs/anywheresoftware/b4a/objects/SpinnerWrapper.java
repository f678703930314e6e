// Stand-in for the B4A runtime's spinner: a list of strings; only a user's pick raises itemclick.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> adapter;
	private int selected;

	private ArrayAdapter<String> adapter() {
		if (adapter == null) {
			adapter = new ArrayAdapter<>(getObject().getContext(), android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			getObject().setAdapter(adapter);
		}
		return adapter;
	}
	@Override
	public void events(final BA ba, final String eventName) {
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != selected) {
					selected = position;
					ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter().getItem(position));
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	public void Clear() {
		adapter().clear();
	}
	public void Add(String item) {
		adapter().add(item);
	}
	public void setSelectedIndex(int index) {
		selected = index;
		getObject().setSelection(index);
	}
	public String getSelectedItem() {
		return (String) getObject().getSelectedItem();
	}
}
