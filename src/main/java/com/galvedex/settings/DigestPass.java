/*
 * Turns a credential string into a digest with Jasypt's StandardStringDigester, using 1000
 * iterations and a fixed salt, so equal inputs give equal digests that can be compared directly.
 */
package com.galvedex.settings;

import org.jasypt.digest.StandardStringDigester;
import org.jasypt.salt.FixedStringSaltGenerator;

public class DigestPass {
    public static String getDiggest(String credentials){
        StandardStringDigester digester = new StandardStringDigester();
        digester.setIterations(1000);
        FixedStringSaltGenerator saltGen = new FixedStringSaltGenerator();
        saltGen.setSalt("SALT_PLACEHOLDER");
        digester.setSaltGenerator(saltGen);
            String digest = digester.digest(credentials);
           return digest;
    }

}
