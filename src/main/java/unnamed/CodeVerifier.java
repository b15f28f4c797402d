/*
 * Declares a string encoding step and a check of data against a signature, key and algorithm.
 */
package unnamed;

interface CodeVerifier {
   String encode(String input);

   boolean verify(byte[] data, String signature, String key, String algorithm);
}
