/*
 * Holds the contact-information screen's views, set once by the constructor. Only root keeps its
 * own type (ConstraintLayout); every other view is stored as Object, so code that uses one casts
 * it back to the type the constructor took, such as EditText for emailEdit.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of activity_contact_information.
 */
public final class ContactInformationBinding {
    public final ConstraintLayout root;
    public final Object backButton;
    public final Object callingCodeSpinner;
    public final Object countrySpinner;
    public final Object nextButton;
    public final Object emailEdit;
    public final Object phoneEdit;

    /**
     * The arguments come in the order back, calling code, country, next, email, phone. Both
     * Spinners and both EditTexts share a type, so swapping either pair still compiles but binds
     * the wrong field.
     */
    public ContactInformationBinding(ConstraintLayout root, ImageView back, Spinner callingCode, Spinner country, Button next,
            EditText email, EditText tel) {
        this.root = root;
        this.backButton = back;
        this.callingCodeSpinner = callingCode;
        this.countrySpinner = country;
        this.nextButton = next;
        this.emailEdit = email;
        this.phoneEdit = tel;
    }
}
