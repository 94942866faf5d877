/*
 * Routes a view click to one of four actions picked by kind: an action handler, clearing a search
 * field, a search icon handler, or toggling password masking. Each branch reads its holder's view
 * field at click time rather than at construction, so the holder may bind its views after the
 * listener is made. The clear and toggle branches finish by calling refresh on the holder, so it
 * can update after the field changed.
 */
package app.radio.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import action.ActionHandler;
import input.PasswordFieldHolder;
import input.SearchController;
import input.SearchFieldHolder;

/**
 * One click listener shared by several views. kind selects the action and how target is cast, so
 * target must have the matching type or the click throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 3, 4 and 5 have their own branches; 0, negatives and every other value fall to the
        // password toggle in default.
        int i = this.kind;
        Object obj = this.target;
        switch(i) {
            case 3:
                ((ActionHandler) obj).handleAction();
                throw null;
            case 4:
                // A null input field makes the click do nothing. Otherwise the text is cleared
                // before refresh, so refresh sees the empty field.
                SearchFieldHolder searchFieldHolder = (SearchFieldHolder) obj;
                EditText editText = searchFieldHolder.input;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // refresh is called whenever the field exists, even if its Editable was null
                    // and nothing was cleared.
                    searchFieldHolder.refresh();
                    return;
                }
                return;
            case 5:
                ((SearchController) obj).onIconClick();
                return;
            default:
                // The default kind toggles masking: masked text is shown plainly, and anything
                // else becomes masked.
                PasswordFieldHolder passwordFieldHolder = (PasswordFieldHolder) obj;
                // As with kind 4, an unbound password field leaves the click without effect, and
                // refresh is skipped.
                TextView textView = passwordFieldHolder.passwordField;
                if (textView != null) {
                    // The caret position is read before the switch and restored after; -1 means no
                    // selection and skips restoring.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordFieldHolder.passwordField;
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordFieldHolder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordFieldHolder.passwordField.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordFieldHolder.passwordField.setSelection(selectionEnd);
                    }
                    // refresh runs after the transformation and caret are set, so the holder sees
                    // the new masking state.
                    passwordFieldHolder.refresh();
                    return;
                }
                return;
        }
    }
}
