/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as Base64 text, and makes random
 * 16-character strings. Each encrypt or decrypt call rebuilds the key from
 * RabbitCredentialsProvider.getCipherKey and creates a fresh Cipher, so calls share no state.
 * decrypt only accepts text produced by encrypt with the same key material.
 */
package app.crypto

import android.annotation.SuppressLint
import android.util.Base64
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider
import java.nio.charset.Charset
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object StringCipher {

    /**
     * The key bytes are the UTF-8 encoding of the key material, so it must encode to 16, 24 or 32
     * bytes, or cipher.init throws InvalidKeyException.
     */
    private fun createKey(): Key {
        val string = keyMaterial
        return SecretKeySpec(
                string.toByteArray(
                        Charset.forName(
                                "utf-8"
                        )
                ),
                "AES"
        )
    }

    /**
     * A getter with no backing field, so the provider is asked again on every access.
     */
    private val keyMaterial: String
        get() = RabbitCredentialsProvider.getCipherKey()

    @SuppressLint("GetInstance")
    fun decrypt(value: String): String {
        val key = createKey()
        // The bare "AES" transformation leaves mode and padding to the provider default, and
        // encrypt uses the same string so both sides agree.
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, key)
        // Reverses encrypt: Base64 text to bytes, decrypt them, then read the plain bytes as
        // UTF-8.
        return String(
                cipher.doFinal(
                        Base64.decode(
                                value,
                                Base64.DEFAULT
                        )
                ),
                Charset.forName(
                        "utf-8"
                )
        )
    }

    @SuppressLint("GetInstance")
    fun encrypt(value: String): String {
        val key = createKey()
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // Base64.DEFAULT wraps long output and ends it with a newline; decrypt also decodes with
        // DEFAULT, so it takes this text back unchanged.
        return Base64.encodeToString(
                cipher.doFinal(
                        value.toByteArray(
                                Charset.forName(
                                        "utf-8"
                                )
                        )
                ),
                Base64.DEFAULT
        )
    }

    /**
     * Each of the 16 characters is drawn uniformly from digits, lowercase and uppercase letters
     * and twelve symbols; all are ASCII, so the result is also 16 bytes in UTF-8.
     */
    fun generateRandomString(): String {
        val random = SecureRandom()
        val sb = StringBuilder(16)
        for (i in 0..15) {
            // nextInt(74) yields 0 to 73, exactly the index range of the 74-character set, so
            // every character can be picked.
            sb.append(
                    "0123456789qwertyuiopasdfghjklzxcvbnm!@#\$%^&*()_+QWERTYUIOPASDFGHJKLZXCVBNM".get(
                            random.nextInt(74)
                    )
            )
        }
        return sb.toString()
    }

}
