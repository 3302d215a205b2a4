/*
 * Encrypts and decrypts strings with AES under a key fetched from RabbitCredentialsProvider on
 * every call, and carries the ciphertext as Base64 text. It also builds random 16-character
 * passwords. encrypt and decrypt only reverse each other while the provider keeps returning the
 * same key.
 */
package com.fs.helpers.encrypt

import android.util.Base64

import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider

import java.nio.charset.Charset
import java.security.Key
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@Suppress("unused")
object AESCrypt {

    private const val ALGORITHM = "AES"

    /**
     * The UTF-8 bytes are encrypted and the result is Base64-encoded with DEFAULT flags, which
     * wraps long output with line breaks; decrypt decodes that same form.
     */
    fun encrypt(value: String): String {
        val key = generateKey()
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(value.toByteArray(Charset.forName("utf-8"))), Base64.DEFAULT)
    }

    fun decrypt(value: String): String {
        val key = generateKey()
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, key)
        val decryptedValue64 = Base64.decode(value, Base64.DEFAULT)
        val decryptedByteValue = cipher.doFinal(decryptedValue64)
        return String(decryptedByteValue, Charset.forName("utf-8"))
    }


    /**
     * AES needs the key's UTF-8 byte length to be 16, 24 or 32, otherwise cipher.init throws.
     */
    private fun generateKey(): Key {
        val key: String = getKey()
        return SecretKeySpec(key.toByteArray(Charset.forName("utf-8")), ALGORITHM)
    }

    private fun getKey(): String {
        return RabbitCredentialsProvider.getCipherKey()
    }

    /**
     * Each of the 16 characters is drawn on its own by SecureRandom from ALLOWED_CHARACTERS.
     */
    fun generateRandomPassword(): String {
        var x = 0
        val random = SecureRandom()
        val source = ALLOWED_CHARACTERS
        val sb = StringBuilder(16)
        while (x < 16) {
            sb.append(source[random.nextInt(source.length)])
            x++
        }
        return sb.toString()
    }

    private const val ALLOWED_CHARACTERS : String = ("0123456789qwertyuiopasdfghjklzxcvbnm!@#$%^&*()_+QWERTYUIOPASDFGHJKLZXCVBNM")
}
