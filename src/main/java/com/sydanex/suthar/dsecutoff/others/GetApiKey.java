package com.sydanex.suthar.dsecutoff.others;

/**
 * Holds the API key that every request posts as "key". It is the app's own setting for its
 * servers, not a secret of any outside service.
 */
public class GetApiKey {

    /**
     * Made when the class loads, so getInstance never returns null.
     */
    private static final GetApiKey instance = new GetApiKey();

    public static GetApiKey getInstance() {
        return instance;
    }

    public String getKey() {
        return "dsecutoff-app-key";
    }
}
