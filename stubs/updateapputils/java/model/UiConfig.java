// Stand-in for the UpdateAppUtils library (not served by any registry here): update dialog look settings.
package model;

public class UiConfig {
    private String uiType;
    private int customLayoutId;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setCustomLayoutId(int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }
}
