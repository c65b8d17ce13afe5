/*
 * Builds one window on a two-column grid and runs the event loop until the window is closed. The
 * window holds a multi-select list that spans both columns, a Group with three radio buttons, and
 * OK and Cancel push buttons. Every widget gets a listener from print, which writes one line built
 * from the event type and a supplier. The supplier is read when the event fires, so each line
 * shows the widget's state after the widget has updated. The test in TizenWidgetsExampleTest
 * matches these lines word for word.
 */
package example;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TizenList;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens one window with a TizenList, radio buttons in a Group and two push buttons, and prints
 * every selection event they send.
 */
public class TizenWidgetsExample {

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Tizen widgets");
		shell.setLayout(new GridLayout(2, false));

		TizenList list = new TizenList(shell, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		for (int i = 0; i < 30; i++) {
			// Every fourth item (0, 4, 8, ...) gets text wider than the 220-pixel width hint, so
			// the horizontal bar has something to scroll.
			list.add("Item " + i + (i % 4 == 0 ? " with a much longer text than the list is wide" : ""));
		}
		GridData listData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		listData.widthHint = 220;
		// Eight rows out of thirty items are shown, so the vertical bar always has rows left to
		// scroll.
		listData.heightHint = 8 * list.getItemHeight();
		list.setLayoutData(listData);
		list.addListener(SWT.Selection, print("list", () -> Arrays.toString(list.getSelectionIndices())));
		list.addListener(SWT.DefaultSelection, print("list", () -> Arrays.toString(list.getSelectionIndices())));

		Group group = new Group(shell, SWT.NONE);
		group.setText("Size");
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		for (String text : new String[] {"Small", "Medium", "Large"}) {
			Button radio = new Button(group, SWT.RADIO);
			radio.setText(text);
			// "Large" is disabled, to show that a disabled radio button ignores clicks.
			radio.setEnabled(!text.equals("Large"));
			radio.addListener(SWT.Selection, print("radio", () -> text + " " + radio.getSelection()));
		}

		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		// This Button is the TizenButton subclass, and setDefaultButton is TizenButton's own
		// method: OK draws the default border and is the button that Enter presses.
		ok.setDefaultButton(true);
		ok.addListener(SWT.Selection, print("push", () -> "OK " + ok.getSelection()));
		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.addListener(SWT.Selection, print("push", () -> "Cancel " + cancel.getSelection()));

		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	private static Listener print(String widget, java.util.function.Supplier<String> state) {
		return (Event e) -> {
			// Only these two types are registered, so every other type prints as "Selection".
			String type = e.type == SWT.DefaultSelection ? "DefaultSelection" : "Selection";
			System.out.println(widget + " " + type + " " + state.get());
			// Each line is flushed so that a process reading the piped output receives it at once.
			System.out.flush();
		};
	}
}
