package fi.selbenix.maggio.reader.loading

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts an archive encrypted with AES in CBC mode with PKCS#5 padding; key and IV come
 * hex-encoded, as the download information gives them.
 */
class CryptorDataProcessor(hexKey: String, hexIv: String) : DataProcessor {
    private val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(hexToBytes(hexKey), "AES"), IvParameterSpec(hexToBytes(hexIv)))
    }

    override fun process(input: ByteArray, length: Int): ByteArray = cipher.update(input, 0, length) ?: ByteArray(0)

    override fun finish(): ByteArray = cipher.doFinal()

    private companion object {
        fun hexToBytes(hex: String): ByteArray =
            ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
