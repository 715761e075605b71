package com.brimemex.extra.glossar;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Singleton holding the glossary screen's header, read from the "GlossarViewController" object of
 * Constants.BehaviouralAppModuleExtraObject.
 */
public class GlossarBehavior extends HeaderBehavior {
    private static final String GLOSSAR_CONTROLLER = "GlossarViewController";
    private static GlossarBehavior instance;

    private GlossarBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, GLOSSAR_CONTROLLER);
    }

    /**
     * Builds the instance on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static GlossarBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new GlossarBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the configuration again.
     */
    public static void reset() {
        instance = null;
    }
}
