package nl.cybeto.license;

import java.security.spec.X509EncodedKeySpec;

public class VeloTrainerVerifyKeySpec extends X509EncodedKeySpec {
    // X.509-encoded public key used to verify licenses (placeholder bytes)
    private static final byte[] key = new byte[444];

    /**
     * Wraps the fixed key bytes as an X.509 spec, ready to pass to a KeyFactory for license
     * verification.
     */
    public VeloTrainerVerifyKeySpec() {
        super(key);
    }
}
