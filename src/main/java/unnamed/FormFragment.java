/*
 * Base for every one-screen form in the SDK: a button click passes the trimmed inputs to the
 * subclass's submit. The answer decides what happens to the screen: null keeps it open, an empty
 * string closes it quietly, and other text is toasted before closing. An exception's message lands
 * in the message line and the screen stays.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A form screen: a title, two inputs, two buttons and a line for the server's refusals. The labels
 * are the two hints and the two button texts; null hides that view.
 */
public abstract class FormFragment extends Fragment implements View.OnClickListener {

    private final String[] labels;
    private View view;

    /**
     * Expects exactly four labels, in this order: input1 hint, input2 hint, button1 text, button2
     * text. onCreateView indexes all four.
     */
    protected FormFragment(String... labels) {
        this.labels = labels;
    }

    /** Runs action 1 or 2 (the buttons), or one a subclass starts; null keeps the screen open. */
    protected abstract String submit(int action, String input1, String input2) throws Exception;

    protected String title() {
        return null;
    }

    protected String token() {
        return ScoinGameSDK.getInstance().getToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_form, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(title());
        // ids follows the label order, so index i pairs each label with its view.
        int[] ids = { R.id.input1, R.id.input2, R.id.button1, R.id.button2 };
        for (int i = 0; i < ids.length; i++) {
            TextView field = view.findViewById(ids[i]);
            if (labels[i] == null) {
                field.setVisibility(View.GONE);
            } else if (i < 2) {
                field.setHint(labels[i]);
            } else {
                field.setText(labels[i]);
                field.setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onClick(View button) {
        // Only the two buttons have this listener, so any view other than button1 counts as action
        // 2.
        run(button.getId() == R.id.button1 ? 1 : 2);
    }

    /** Runs an action: on success shows any answer and closes; else shows the refusal. */
    protected void run(int action) {
        try {
            String answer = submit(action, text(R.id.input1), text(R.id.input2));
            // Null leaves the screen open, which PaymentFragment relies on while the SMS app is
            // open; an empty answer closes the screen without a toast.
            if (answer != null) {
                if (answer.length() > 0) {
                    Toast.makeText(getActivity(), answer, Toast.LENGTH_SHORT).show();
                }
                getActivity().finish();
            }
        } catch (Exception e) {
            ((TextView) view.findViewById(R.id.message)).setText(e.getMessage());
        }
    }

    private String text(int id) {
        // Inputs are trimmed, so surrounding spaces never reach submit, passwords included.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }
}
