/*
 * Encodes and decodes a message made of an optional int identifier, a nested ReqHeader, a nested
 * LoginReqCommonData, two String-to-String maps and two strings. Each map is laid out as an int
 * entry count followed by alternating key and value strings, taken in the order the map's key set
 * yields them. The length methods, the Load overloads and the Save overloads all walk the fields
 * in the same order. Save() allocates from GetMaxLength and trims to the bytes written. The
 * sub-message flag decides whether the identifier is present and must match on both sides.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Message2;
import XDR.Translator.Serializer;
import XDR.XdrException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class ReqGuestLogin implements Message2 {

    public ReqHeader header;
    public LoginReqCommonData commonData;
    /**
     * Raw map whose keys and values must all be Strings when it is measured or saved; anything
     * else raises XdrException. Load puts only Strings into it.
     */
    public HashMap biData;
    /**
     * Same String-only rule as biData; it is laid out immediately after biData.
     */
    public HashMap extraData;
    /**
     * Not set by the constructor, so it stays null until assigned or loaded, as does
     * extraDataInfo.
     */
    public String endpoint;
    public String extraDataInfo;
    
    /**
     * Creates both nested messages and both maps, so a fresh instance has no null containers.
     */
    public ReqGuestLogin() {
        header = new ReqHeader();
        commonData = new LoginReqCommonData();
        biData = new HashMap();
        extraData = new HashMap();
    }

    /**
     * When true, no identifier is counted, written or checked. Defaults to false.
     */
    private boolean bSubMessageFlag = false;

    /** length of this struct in bytes */
    @Override
    public int GetLength() throws XdrException {
        int length = 0;
        if (bSubMessageFlag)
            length += 0;
        else
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetMessageLength(commonData);
        // Keys are copied into a Vector once per map so the loop can index them.
        Vector keyList = null;
        Object key, value;
        // entry count
        length += 4;
        // The 4 added just above stands for the entry count written before the pairs, so an empty
        // map still adds 4.
        keyList = new Vector(biData.keySet());
        for (int nHashMap = 0; nHashMap < keyList.size(); ++nHashMap) {
            key = keyList.elementAt(nHashMap);
            value = biData.get(key);
            // A non-String key or value aborts the whole measurement with XdrException. A null key
            // or value fails too, because null is not an instance of String. For biData {"a"="1"},
            // this loop adds the lengths of "a" and "1" on top of the count.
            if (key instanceof String)
                length += Serializer.GetStringLength((String)key, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
            if (value instanceof String)
                length += Serializer.GetStringLength((String)value, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
        }
        // entry count
        length += 4;
        // Same count-plus-pairs sizing for extraData, which comes after biData in the layout.
        keyList = new Vector(extraData.keySet());
        for (int nHashMap = 0; nHashMap < keyList.size(); ++nHashMap) {
            key = keyList.elementAt(nHashMap);
            value = extraData.get(key);
            if (key instanceof String)
                length += Serializer.GetStringLength((String)key, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
            if (value instanceof String)
                length += Serializer.GetStringLength((String)value, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
        }
        length += Serializer.GetStringLength(endpoint, "");
        length += Serializer.GetStringLength(extraDataInfo, "");
        return length;
    }

    /**
     * Mirrors GetLength term for term but measures every string with GetStringMaxLength. Save()
     * uses the result as the size of its array before trimming.
     */
    public int GetMaxLength() throws XdrException {
        int length = 0;
        if (bSubMessageFlag)
            length += 0;
        else
            length += Serializer.GetIntLength(nMsgID);
        length += Serializer.GetMessageLength(header);
        length += Serializer.GetMessageLength(commonData);
        Vector keyList = null;
        Object key, value;
        // entry count
        length += 4;
        keyList = new Vector(biData.keySet());
        for (int nHashMap = 0; nHashMap < keyList.size(); ++nHashMap) {
            key = keyList.elementAt(nHashMap);
            value = biData.get(key);
            if (key instanceof String)
                length += Serializer.GetStringMaxLength((String)key, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
            if (value instanceof String)
                length += Serializer.GetStringMaxLength((String)value, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
        }
        // entry count
        length += 4;
        keyList = new Vector(extraData.keySet());
        for (int nHashMap = 0; nHashMap < keyList.size(); ++nHashMap) {
            key = keyList.elementAt(nHashMap);
            value = extraData.get(key);
            if (key instanceof String)
                length += Serializer.GetStringMaxLength((String)key, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
            if (value instanceof String)
                length += Serializer.GetStringMaxLength((String)value, "");
            else
                throw new XdrException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
        }
        length += Serializer.GetStringMaxLength(endpoint, "");
        length += Serializer.GetStringMaxLength(extraDataInfo, "");
        return length;
    }

    @Override
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    public static final int nMsgID = 213676106;

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "ReqGuestLogin";
    }

    @Override
    public int Load(byte[] byteArray, int offset) throws XdrException, UnsupportedEncodingException {
        // Any offset outside 0 to length-1 is refused before reading, so an empty array always
        // fails.
        if (offset >= byteArray.length || offset < 0)
            throw new XdrException("ReqGuestLogin.Load() - Invalid value of offset");
        // The cast on the next line binds the call to Buffer.position(int) rather than the
        // covariant ByteBuffer override.
        ByteBuffer temp = ByteBuffer.wrap(byteArray);
        ((Buffer) temp).position(offset);
        // Otherwise the leading int must equal nMsgID, or XdrException is thrown before any field
        // or map is touched.
        if (!bSubMessageFlag) {
            int nID = temp.getInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGuestLogin.Load() - Invalid message identifier");
        }
        //processing header
        {
            Serializer.LoadMessage(temp, header);
        };
        //processing commonData
        {
            Serializer.LoadMessage(temp, commonData);
        };
        //processing biData
        {
            // Cleared first so the map ends up holding only this message's pairs, not entries left
            // from an earlier load or assignment.
            biData.clear();
            String hm_key;
            String hm_value;
            int hm_cnt = 0;
            // The count comes from the data. Zero or a negative count reads no pairs and leaves
            // the map empty.
            hm_cnt = Serializer.LoadInt(temp);
            for (int nHashMap = 0; nHashMap < hm_cnt; ++nHashMap) {
                hm_key = Serializer.LoadString(temp, "");
                hm_value = Serializer.LoadString(temp, "");
                // A key repeated in the data overwrites its earlier value, so the map can end with
                // fewer entries than the count.
                biData.put(hm_key, hm_value);
            }
        };
        //processing extraData
        {
            // Cleared for the same reason as biData before its pairs are read.
            extraData.clear();
            String hm_key;
            String hm_value;
            int hm_cnt = 0;
            hm_cnt = Serializer.LoadInt(temp);
            for (int nHashMap = 0; nHashMap < hm_cnt; ++nHashMap) {
                hm_key = Serializer.LoadString(temp, "");
                hm_value = Serializer.LoadString(temp, "");
                extraData.put(hm_key, hm_value);
            }
        };
        //processing endpoint
        {
            endpoint = Serializer.LoadString(temp, "");
        };
        //processing extraDataInfo
        {
            extraDataInfo = Serializer.LoadString(temp, "");
        };
        // Returns the bytes consumed from offset. For example, starting at 4 and ending at 90
        // gives 86.
        return temp.position() - offset;
    }

    @Override
    public void Load(InputStream in) throws XdrException, IOException {
        // Reads the same sequence as the array overload, but has no offset check and returns no
        // byte count.
        DataInputStream din = new DataInputStream(in);
        if (!bSubMessageFlag) {
            int nID = din.readInt();
            if (nMsgID != nID)
                throw new XdrException("ReqGuestLogin.Load() - Invalid message identifier");
        }
        //processing header
        {
            Serializer.LoadMessage(din, header);
        };
        //processing commonData
        {
            Serializer.LoadMessage(din, commonData);
        };
        //processing biData
        {
            // Cleared so a reused instance does not merge old entries with the loaded ones.
            biData.clear();
            String hm_key;
            String hm_value;
            int hm_cnt = 0;
            hm_cnt = Serializer.LoadInt(din);
            for (int nHashMap = 0; nHashMap < hm_cnt; ++nHashMap) {
                hm_key = Serializer.LoadString(din, "");
                hm_value = Serializer.LoadString(din, "");
                biData.put(hm_key, hm_value);
            }
        };
        //processing extraData
        {
            extraData.clear();
            String hm_key;
            String hm_value;
            int hm_cnt = 0;
            hm_cnt = Serializer.LoadInt(din);
            for (int nHashMap = 0; nHashMap < hm_cnt; ++nHashMap) {
                hm_key = Serializer.LoadString(din, "");
                hm_value = Serializer.LoadString(din, "");
                extraData.put(hm_key, hm_value);
            }
        };
        //processing endpoint
        {
            endpoint = Serializer.LoadString(din, "");
        };
        //processing extraDataInfo
        {
            extraDataInfo = Serializer.LoadString(din, "");
        };
    }

    @Override
    public void Save(OutputStream out) throws XdrException, IOException {
        DataOutputStream dout = new DataOutputStream(out);
        if (!bSubMessageFlag) {
            dout.writeInt(nMsgID);
        }
        //processing header
        {
            Serializer.SaveMessage(dout, header);
        };
        //processing commonData
        {
            Serializer.SaveMessage(dout, commonData);
        };
        //processing biData
        {
            int nHashMap_cnt;
            Vector keyList = null;
            Object key, value;
            // The size written here must equal the number of pairs that follow, because Load reads
            // exactly that many.
            Serializer.SaveInt(dout, biData.size());
            keyList = new Vector(biData.keySet());
            nHashMap_cnt = keyList.size();
            for (int nHashMap = 0; nHashMap < nHashMap_cnt; ++nHashMap) {
                key = keyList.elementAt(nHashMap);
                value = biData.get(key);
                // A bad key or value throws after the count and any earlier pairs have already
                // gone to the stream, so partial output is left behind.
                if (key instanceof String)
                    Serializer.SaveString(dout, (String)key, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                if (value instanceof String)
                    Serializer.SaveString(dout, (String)value, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
            }
        };
        //processing extraData
        {
            int nHashMap_cnt;
            Vector keyList = null;
            Object key, value;
            // Count first, then pairs, matching the order both Load overloads read extraData.
            Serializer.SaveInt(dout, extraData.size());
            keyList = new Vector(extraData.keySet());
            nHashMap_cnt = keyList.size();
            for (int nHashMap = 0; nHashMap < nHashMap_cnt; ++nHashMap) {
                key = keyList.elementAt(nHashMap);
                value = extraData.get(key);
                if (key instanceof String)
                    Serializer.SaveString(dout, (String)key, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                if (value instanceof String)
                    Serializer.SaveString(dout, (String)value, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
            }
        };
        //processing endpoint
        {
            // Written after both maps, matching the read order in Load.
            Serializer.SaveString(dout, endpoint, "");
        };
        //processing extraDataInfo
        {
            Serializer.SaveString(dout, extraDataInfo, "");
        };
    }

    @Override
    public byte[] Save() throws XdrException {
        // The array is sized from the upper bound given by GetMaxLength and trimmed at the end.
        int byteMaxLength = GetMaxLength();
        byte[] byteArray = new byte[byteMaxLength];
        ByteBuffer temp = ByteBuffer.wrap(byteArray);
        if (!bSubMessageFlag) {
            temp.putInt(nMsgID);
        }
        //processing header
        {
            Serializer.SaveMessage(temp, header);
        };
        //processing commonData
        {
            Serializer.SaveMessage(temp, commonData);
        };
        //processing biData
        {
            int nHashMap_cnt;
            Vector keyList = null;
            Object key, value;
            // Count first, then pairs, the same layout as the stream Save.
            Serializer.SaveInt(temp, biData.size());
            keyList = new Vector(biData.keySet());
            nHashMap_cnt = keyList.size();
            for (int nHashMap = 0; nHashMap < nHashMap_cnt; ++nHashMap) {
                key = keyList.elementAt(nHashMap);
                value = biData.get(key);
                // A bad key or value throws here. The partly filled array is then never returned.
                if (key instanceof String)
                    Serializer.SaveString(temp, (String)key, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                if (value instanceof String)
                    Serializer.SaveString(temp, (String)value, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
            }
        };
        //processing extraData
        {
            int nHashMap_cnt;
            Vector keyList = null;
            Object key, value;
            Serializer.SaveInt(temp, extraData.size());
            keyList = new Vector(extraData.keySet());
            nHashMap_cnt = keyList.size();
            for (int nHashMap = 0; nHashMap < nHashMap_cnt; ++nHashMap) {
                key = keyList.elementAt(nHashMap);
                value = extraData.get(key);
                if (key instanceof String)
                    Serializer.SaveString(temp, (String)key, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                if (value instanceof String)
                    Serializer.SaveString(temp, (String)value, "");
                else
                    throw new XdrException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
            }
        };
        //processing endpoint
        {
            Serializer.SaveString(temp, endpoint, "");
        };
        //processing extraDataInfo
        {
            Serializer.SaveString(temp, extraDataInfo, "");
        };

        // Copies only the written prefix when the strings used less than their maximum. Otherwise
        // the array is returned as is.
        if (temp.position() != byteArray.length) {
            byte[] trim = new byte[temp.position()];
            System.arraycopy(byteArray, 0, trim, 0, temp.position());
            return trim;
        } else {
            return byteArray;
        }
    }
}
