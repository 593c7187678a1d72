/*
 * Registers the library's key types and the PrefixedAead wrapper when the class is first loaded,
 * and exposes the key type names along with deprecated config aliases. Static fields initialize in
 * textual order, so the names are read before the static block runs the registration.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class TinkConfigHolder {
    /**
     * Each config class is created only to read its key type string.
     */
    public static final String keyTypeConfigNameA = new KeyTypeConfigA().getKeyType();

    public static final String keyTypeConfigNameB = new KeyTypeConfigB().getKeyType();
    public static final String keyTypeConfigNameC = new KeyTypeConfigC().getKeyType();
    public static final String keyTypeConfigNameD = new KeyTypeConfigD().getKeyType();
    public static final String keyTypeConfigNameE = new KeyTypeConfigE().getKeyType();
    public static final String keyTypeConfigNameF = new KeyTypeConfigF().getKeyType();
    public static final String keyTypeConfigNameG = new KeyTypeConfigG().getKeyType();
    public static final String keyTypeConfigNameH = new KeyTypeConfigH().getKeyType();

    @Deprecated
    public static final ConfigSnapshot defaultKeysetTemplate = ConfigSnapshot.getDefaultInstance();

    /**
     * Both deprecated aliases refer to the same ConfigSnapshot default instance.
     */
    @Deprecated
    public static final ConfigSnapshot secondaryKeysetTemplate = defaultKeysetTemplate;

    @Deprecated
    public static final ConfigSnapshot tertiaryKeysetTemplate = secondaryKeysetTemplate;


    static {
        // A registration failure becomes ExceptionInInitializerError, after which the JVM reports
        // NoClassDefFoundError on any later use of the class.
        try {
            initialize();
        } catch (GeneralSecurityException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Deprecated
    public static void initialize() throws GeneralSecurityException {
        registerConfigs();
    }

    /**
     * Registers all key types and then the primitive wrapper.
     */
    public static void registerConfigs() throws GeneralSecurityException {
        // TinkConfigRegistry.register runs before any key type, and the key types then register in
        // the order written here, not in the order of their fields.
        TinkConfigRegistry.register();
        KeyTypeConfigA.register(true);

        KeyTypeConfigD.register(true);

        KeyTypeConfigB.register(true);

        KeyTypeConfigC.register(true);

        KeyTypeConfigG.register(true);

        KeyTypeConfigE.register(true);

        KeyTypeConfigF.register(true);

        KeyTypeConfigH.register(true);
        PrefixedAeadWrapper.register();
    }
}
