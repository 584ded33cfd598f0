/*
 * Encrypts and decrypts strings with DES and hex-encodes the ciphertext; it also computes MD5 hex
 * digests. encoderByDES turns the text into UTF-8 bytes, runs coderByDES in encrypt mode and
 * hex-encodes the result, and decoderByDES reverses those steps. Both derive the key with makeKey
 * and return "" instead of throwing when anything fails.
 */
package com.dranero.tuiju.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 *  安全加密工具类
 *
 */
public class SecurityEncode {
    /**
     * Round-trip demo: encrypts "123" under key "123", decrypts it back, and prints the plain
     * text, the hex ciphertext and the result.
     */
    public static void main(String[] args)  {
        String encryptedData = encoderByDES("123","123");
        String decryptedData = decoderByDES(encryptedData,"123");
        System.out.println("123");
        System.out.println(encryptedData);
        System.out.println(decryptedData);
    }

    /**
     * @param data 待处理数据
     * @param key 密钥
     * @param mode 加密(ENCRYPT_MODE)/ 解密(DECRYPT_MODE)
     * @return byte[] 处理后的数据
     */
    private static byte[] coderByDES(byte[] data, String key, int mode)
            throws InvalidKeyException, InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        SecureRandom sr = new SecureRandom();

        // The key string is cut or zero-padded to the 8 bytes DESKeySpec reads.
        byte[] rawKeyData = makeKey(key);
        DESKeySpec dks = new DESKeySpec(rawKeyData);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey ky = keyFactory.generateSecret(dks);

        Cipher encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(mode, ky, sr);

        return encryptCipher.doFinal(data);
    }

    /**
     * 创建密钥
     * @param key 密钥
     * @return 密钥
     */
    private static byte[] makeKey(String key) throws UnsupportedEncodingException {
        // Starts as eight zero bytes, so a short key is zero-padded: "123" gives 31 32 33 00 00 00
        // 00 00. Only the first 8 UTF-8 bytes of a longer key count, so keys sharing those bytes
        // act alike.
        byte[] rawKeyData = new byte[8];
        byte[] rawKeyTemp = key.getBytes("UTF-8");
        for(int i=0; i < rawKeyTemp.length&&i<8;i++){
            rawKeyData[i] = rawKeyTemp[i];
        }
        return rawKeyData;
    }

    /**
     * DES 加密数据
     * @param data 待加密数据
     * @param key  密钥
     * @return 加密后的数据
     */
    public static String encoderByDES(String data,String key) {
        String encryptedData = "";

        try {
            // Any exception, including one from a null data or key, is caught and leaves the
            // result as "".
            byte[] encode = coderByDES(data.getBytes("UTF-8"),key, Cipher.ENCRYPT_MODE);
            encryptedData =  byteArr2HexStr(encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }
    /**
     * DES 解密
     * @param data 待解密数据
     * @param key  密钥
     * @return 解密后的数据
     */
    public static String decoderByDES(String data,String key) {
        String decodedData = "";
        try {
            // Hex input must have even length. An odd length or a non-hex character makes this
            // step throw, and the method then returns "".
            byte[] encryptedData =hexStr2ByteArr(data);
            byte[] decodeBytes =coderByDES(encryptedData,key, Cipher.DECRYPT_MODE);
            decodedData = new String(decodeBytes,"UTF-8");
        } catch (Exception e){
            e.printStackTrace();
        }
        return decodedData;
    }

    /**
     * byte Array to hex string
     * @param bytes Array source
     * @return Hex string output
     */
    private static String byteArr2HexStr(byte[] bytes){
        int iLen = bytes.length;
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++){
            int intTmp = bytes[i];
            // 把负数转换为正数
            while (intTmp < 0){
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16){
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }
    /**
     * Hex string to byte Array
     * @param hexStr Hex string input
     * @return byte Array output
     */
    private static byte[] hexStr2ByteArr(String hexStr) throws NumberFormatException{
        byte[] bytes = hexStr.getBytes();
        int iLen = bytes.length;
        // Each pair of hex digits becomes one byte: "ff" parses to 255 and casts to -1, the
        // inverse of byteArr2HexStr.
        byte[] returnBytes = new byte[iLen/2];
        for (int i = 0; i < iLen; i = i + 2){
            String strTmp = new String(bytes, i, 2);
            returnBytes[i/2] = (byte)Integer.parseInt(strTmp, 16);
        }
        return returnBytes;
    }

    /**
     * 计算字符串的MD5摘要
     * @param src String
     * @return String
     */
    public static final String MD5(String src) {
        try{
            // Uses the platform default charset, unlike the UTF-8 used for DES. A null src throws
            // inside the try and yields null.
            byte[] string = src.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string);
            byte[] temp = md5.digest() ;

            StringBuffer stringBuffer = new StringBuffer() ;
            for (int index = 0 ; index < temp.length ; index++) {
                int result = temp[index] & 0xFF;
                if(result<0x10){
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(result));
            }

            return stringBuffer.toString() ;
        }catch(Exception e){
            return null;
        }
    }
}
