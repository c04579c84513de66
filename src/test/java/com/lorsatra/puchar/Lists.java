package com.lorsatra.puchar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VProbeList;

import java.util.function.Predicate;

import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper for the contest, blog and ranking tests: reaching the contest list, list rows, answer dialogs. */
final class Lists {

	private Lists() {
	}

	/** Signs in as demo, taps the side menu's contest row and returns the contest list once loaded. */
	static ListView contests() throws Exception {
		Activity menu = SignIn.demo();
		View label = null;
		// Tries up to 30 times, 100 ms apart (about 3 s), because the side menu rows arrive after
		// sign-in. If the row never appears, label stays null and the click below throws.
		for (int i = 0; i < 30 && (label = find(menu.getWindow().getDecorView(),
				v -> v instanceof TextView && "Konkursy".equals(((TextView) v).getText().toString()))) == null; i++) {
			Host.settle(100);
		}
		((View) label.getParent()).performClick();
		Activity list = Host.next(3000);
		assertTrue(list instanceof VProbeList);
		Host.settle(1000);
		return (ListView) list.findViewById(android.R.id.list);
	}

	/** Taps the row at position and returns the screen it opens. */
	static Activity tap(ListView list, int position) throws Exception {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		return Host.next(3000);
	}

	/** The row as the list's adapter binds it for that position. */
	static View row(ListView list, int position) {
		// With no view to reuse, the adapter binds a row for position. It need not be the child
		// shown on screen, so a read shows the bound data, not the on-screen state.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The row shows a fetched picture, not the layout's placeholder shape. */
	static void assertPicture(View row) {
		assertTrue(((ImageView) row.findViewById(R.id.poll_answer_image)).getDrawable() instanceof BitmapDrawable);
	}

	/** The first view in the tree under view that matches, or null. */
	static View find(View view, Predicate<View> match) {
		// The root is tested first. The search then goes depth-first through children in index
		// order and returns the first match.
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the answer row at position and returns the dialog it asks with. */
	static AlertDialog answer(ListView answers, int position) {
		answers.performItemClick(row(answers, position), position, answers.getItemIdAtPosition(position));
		// Lets the dialog show before the latest one is read; a dialog opened earlier would be
		// returned if the tap opened none.
		Host.settle(100);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Lets the button's handling run before the caller checks its effect.
		Host.settle(100);
	}
}
