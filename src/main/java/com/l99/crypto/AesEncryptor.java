/*
 * Encrypts bytes or strings with AES in CBC mode with block padding, keyed by the MD5 digest of a
 * key string, and can Base64-encode the result. encryptString turns text into UTF-8 bytes, runs
 * them through encrypt and runCipher, and returns Base64 text, or null on null input or any
 * exception. runCipher derives the key again on every call and streams the data through the cipher
 * in 1024-byte chunks.
 */
package com.l99.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Base64;

public class AesEncryptor {

	private final String key;
	private final String charset = "UTF-8";
	
	public AesEncryptor(String key) {
		this.key = key;
	}
	
	public byte[] encodeBase64(byte[] input) {
		return Base64.encode(input);
	}
	
	public byte[] encrypt(byte[] src) throws Exception {
		return runCipher(true, src);
	}
	
	public String encryptString(String src) {
		if (src != null) {
			try {
				byte[] encrypted = encrypt(src.getBytes(charset));
				return new String(encodeBase64(encrypted), charset);
			} catch (UnsupportedEncodingException e) {
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	private byte[] runCipher(boolean encrypt, byte[] data) throws Exception {
		// the AES key is the MD5 digest of the key string
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.reset();
		md5.update(key.getBytes(charset));
		byte[] keyData = md5.digest();
		
		// The 16-byte MD5 digest gives a 128-bit AES key, and padding makes ciphertext whole
		// 16-byte blocks, so 20 input bytes encrypt to 32.
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
		cipher.init(encrypt, new KeyParameter(keyData));
		
		ByteArrayInputStream inStream = new ByteArrayInputStream(data);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] inBytes = new byte[1024];
		// Sized from the full chunk length so any processBytes output fits; the same buffer is
		// reused for doFinal.
		byte[] outBytes = new byte[cipher.getOutputSize(inBytes.length)];
		int count;
		while ((count = inStream.read(inBytes)) > -1) {
			int bytesWritten = cipher.processBytes(inBytes, 0, count, outBytes, 0);
			if (bytesWritten > 0) {
				outStream.write(outBytes, 0, bytesWritten);
			}
		}
		// doFinal writes the last block with padding when encrypting, or strips the padding when
		// decrypting.
		int bytesWritten = cipher.doFinal(outBytes, 0);
		if (bytesWritten > 0) {
			outStream.write(outBytes, 0, bytesWritten);
		}
		return outStream.toByteArray();
	}
}
