package fi.selbenix.maggio.reader.loading

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts (or encrypts) data with AES in CBC mode with PKCS#5 padding; key and IV come
 * hex-encoded, as the download information gives them.
 */
class CryptorDataProcessor private constructor(mode: Int, hexKey: String, hexIv: String) : DataProcessor() {
    /**
     * A decryptor, as the editions' downloads use it.
     */
    constructor(hexKey: String, hexIv: String) : this(Cipher.DECRYPT_MODE, hexKey, hexIv)

    private val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(hexToBytes(hexKey), "AES"), IvParameterSpec(hexToBytes(hexIv)))
    }

    override fun process(input: ByteArray, offset: Int, length: Int, resultDataParams: IntArray): ByteArray? {
        val result = cipher.update(input, offset, length) ?: ByteArray(0)
        resultDataParams[0] = 0
        resultDataParams[1] = result.size
        return result
    }

    override fun processFinal(): ByteArray? =
        try {
            cipher.doFinal()
        } catch (e: Exception) {
            null
        }

    companion object {
        @JvmStatic
        fun newAESPKCS5PaddingDecryptor(hexIv: String, hexKey: String): DataProcessor =
            CryptorDataProcessor(Cipher.DECRYPT_MODE, hexKey, hexIv)

        @JvmStatic
        fun newAESPKCS5PaddingEncryptor(hexIv: String, hexKey: String): DataProcessor =
            CryptorDataProcessor(Cipher.ENCRYPT_MODE, hexKey, hexIv)

        private fun hexToBytes(hex: String): ByteArray =
            ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
