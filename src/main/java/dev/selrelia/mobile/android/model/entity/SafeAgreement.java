package dev.selrelia.mobile.android.model.entity;

/**
 * The safety agreement article as the agreement screen shows it.
 */
public class SafeAgreement {
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
