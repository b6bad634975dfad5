package com.zallavex.spns.client.android

import android.content.Context
import android.util.Base64
import org.json.JSONObject
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Payload encryption: the device owns a P-256 key pair and an auth secret, both sent with the
 * registration; an encrypted message carries its data as a compact JWE (ECDH-ES, AES-GCM)
 * addressed to the device's public key.
 */
internal object SPNSEncryptionHelper {

    private const val KEY_PUBLIC = "encryptionPublicKey"
    private const val KEY_PRIVATE = "encryptionPrivateKey"
    private const val KEY_AUTH_SECRET = "encryptionAuthSecret"
    private const val ENCRYPTED_PAYLOAD = "SPNS-Encrypted-Payload"
    private val base64Flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

    /**
     * Enabled only when the remote configuration has switched encryption on.
     */
    fun isEncryptionEnabled(context: Context): Boolean =
        SPNSPreferences.getInstance(context).isEncryptionEnabled == true

    fun isPayloadEncrypted(rawData: Map<String, String>): Boolean = rawData.containsKey(ENCRYPTED_PAYLOAD)

    /**
     * The public key as the base64url of its uncompressed point.
     */
    fun getPublicKeyStr(context: Context): String? {
        ensureKeys(context)
        return SPNSPreferences.getInstance(context).getString(KEY_PUBLIC, null)
    }

    fun getAuthSecretStr(context: Context): String? {
        ensureKeys(context)
        return SPNSPreferences.getInstance(context).getString(KEY_AUTH_SECRET, null)
    }

    @Throws(SPNSException::class)
    fun decryptFromJwt(context: Context, jwe: String?): Map<String, String> {
        try {
            val parts = jwe!!.split('.')
            val header = JSONObject(String(decode(parts[0]), Charsets.UTF_8))
            val enc = header.getString("enc")
            val epk = header.getJSONObject("epk")
            val preferences = SPNSPreferences.getInstance(context)
            val privateKey = KeyFactory.getInstance("EC")
                .generatePrivate(PKCS8EncodedKeySpec(decode(preferences.getString(KEY_PRIVATE, null)!!)))
            val agreement = KeyAgreement.getInstance("ECDH")
            agreement.init(privateKey)
            agreement.doPhase(senderKey(decode(epk.getString("x")), decode(epk.getString("y"))), true)
            val keyLength = enc.substring(1, 4).toInt() / 8
            val key = concatKdf(agreement.generateSecret(), enc, keyLength)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, decode(parts[2])))
            cipher.updateAAD(parts[0].toByteArray(Charsets.US_ASCII))
            val plain = cipher.doFinal(decode(parts[3]) + decode(parts[4]))
            val payload = JSONObject(String(plain, Charsets.UTF_8))
            return payload.keys().asSequence().associateWith { payload.getString(it) }
        } catch (e: Exception) {
            throw SPNSException("Failed to decrypt the message payload.", e)
        }
    }

    @Synchronized
    private fun ensureKeys(context: Context) {
        val preferences = SPNSPreferences.getInstance(context)
        if (preferences.isSet(KEY_PRIVATE)) return
        val generator = KeyPairGenerator.getInstance("EC")
        generator.initialize(ECGenParameterSpec("secp256r1"))
        val keyPair = generator.generateKeyPair()
        val point = (keyPair.public as ECPublicKey).w
        val secret = ByteArray(16).also { SecureRandom().nextBytes(it) }
        preferences.putString(KEY_PRIVATE, Base64.encodeToString(keyPair.private.encoded, base64Flags))
        preferences.putString(KEY_PUBLIC, Base64.encodeToString(byteArrayOf(4) + unsigned(point.affineX) + unsigned(point.affineY), base64Flags))
        preferences.putString(KEY_AUTH_SECRET, Base64.encodeToString(secret, base64Flags))
        preferences.apply()
    }

    private fun senderKey(x: ByteArray, y: ByteArray): java.security.PublicKey {
        val parameters = AlgorithmParameters.getInstance("EC")
        parameters.init(ECGenParameterSpec("secp256r1"))
        val spec = ECPublicKeySpec(ECPoint(BigInteger(1, x), BigInteger(1, y)), parameters.getParameterSpec(ECParameterSpec::class.java))
        return KeyFactory.getInstance("EC").generatePublic(spec)
    }

    /**
     * The single-round Concat KDF of RFC 7518 4.6.2 with empty PartyU and PartyV.
     */
    private fun concatKdf(sharedSecret: ByteArray, algorithm: String, keyLength: Int): ByteArray {
        val algorithmBytes = algorithm.toByteArray(Charsets.US_ASCII)
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(ByteBuffer.allocate(4).putInt(1).array())
        digest.update(sharedSecret)
        digest.update(ByteBuffer.allocate(4).putInt(algorithmBytes.size).array())
        digest.update(algorithmBytes)
        digest.update(ByteArray(8))
        digest.update(ByteBuffer.allocate(4).putInt(keyLength * 8).array())
        return digest.digest().copyOf(keyLength)
    }

    private fun unsigned(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        return when {
            bytes.size == 32 -> bytes
            bytes.size > 32 -> bytes.copyOfRange(bytes.size - 32, bytes.size)
            else -> ByteArray(32 - bytes.size) + bytes
        }
    }

    private fun decode(value: String): ByteArray = Base64.decode(value, base64Flags)
}
