/*
 * Holds one floating-action-menu entry as five string properties with plain getters and setters
 * and no checks, so any field stays null until set.
 */
package mellelix.ir.smartwebview;

/**
 * One entry of the floating action button menu, as read from assets/fabmenu.xml.
 */
public class fabmenuitem {
    private String ID;
    private String Title;
    private String Action;
    private String Icon;
    /**
     * Value pairs with Action: in the test assets the "url" entry carries an address here, while
     * the Exit entry's is an empty string.
     */
    private String Value;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
