package com.brimemex.appbehavior;

/**
 * The header of the Valdoxan page, read from the "ValdoxanView" object of the extra section.
 */
public class ValdoxanViewBehavior extends HeaderBehavior {
    private static final String SECTION = "ValdoxanView";
    private static ValdoxanViewBehavior instance;

    private ValdoxanViewBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, SECTION);
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static ValdoxanViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new ValdoxanViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
