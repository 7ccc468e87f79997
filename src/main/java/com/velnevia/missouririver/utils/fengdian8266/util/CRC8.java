/*
 * Computes a table-driven, lowest-bit-first CRC-8 over bytes through the Checksum interface. A
 * static block fills a 256-entry table from CRC_POLYNOM once, and each update folds bytes into
 * value by table lookup, starting from and resetting to zero.
 */
package com.velnevia.missouririver.utils.fengdian8266.util;

import java.util.zip.Checksum;

public class CRC8 implements Checksum
{
    private final short init;
    private        short       value;

    public CRC8()
    {
        init = CRC_INITIAL;
        value = CRC_INITIAL;
    }

    @Override
    public long getValue()
    {
        return value & 0xFF;
    }

    @Override
    public void reset()
    {
        value = init;
    }

    @Override
    public void update(byte[] buffer, int offset, int byteCount)
    {
        for (int i = 0; i < byteCount; i++) {
            // Only the low 8 bits of value reach the table index and getValue, since value << 8
            // leaves those bits zero; higher bits only pile up and are masked off.
            value = (short) (crcTable[(value ^ buffer[offset + i]) & 0xFF] ^ (value << 8));
        }
    }

    @Override
    public void update(byte[] buffer)
    {
        update(buffer, 0, buffer.length);
    }

    @Override
    public void update(int oneByte)
    {
        byte[] buffer = { (byte) oneByte };
        update(buffer, 0, 1);
    }


    private static final short             CRC_POLYNOM = (short) 0x8C;
    private static final short             CRC_INITIAL = 0x00;


    private static final short[]           crcTable;

    static {
        crcTable = new short[256];

        for (int dividend = 0; dividend < 256; dividend++) {
            int curByte = dividend;

            for (int bit = 0; bit < 8; ++bit) {
                if ((curByte & 0x01) != 0) {
                    curByte = (curByte >>> 1) ^ CRC_POLYNOM;
                }
                else {
                    curByte >>>= 1;
                }
            }

            // E.g. dividend 1 becomes 0x5E after the eight shift steps.
            crcTable[dividend] = (short) curByte;
        }
    }
}
