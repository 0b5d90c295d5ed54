/*
 * Hands out sequence ids in [1001, 65535] and keeps the next one as a 4-byte int in a temp file
 * chosen by OS name. The constructor seeds a missing file with a random id, and fileReady records
 * whether the file is usable. nextSequenceID returns the stored id and writes its successor under
 * a file lock, while readSequenceID only reads it. Both fall back to a random id when the file is
 * unavailable or I/O fails.
 */
package com.nhncorp.mrs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SequenceIDGenerator {
    private final static int minSequenceID = 1001;
    private final static int maxSequenceID = 65535;
	private final static String windowsSeqIdPath = "C:\\Temp\\mrs_seq_id";
	private final static String linuxSeqIdPath = "/var/tmp/mrs_seq_id";

	private static final Log log = LogFactory.getLog(MRSEnvironment.class);

	private final File seqIdFile;
	private boolean fileReady;

	public SequenceIDGenerator() {

		String osName = System.getProperty("os.name").toUpperCase();

		if (osName.contains("WINDOWS")) {
			seqIdFile = new File(windowsSeqIdPath);
		} else if (osName.contains("LINUX")) {
			seqIdFile = new File(linuxSeqIdPath);
		} else {
			// On other operating systems there is no file, so every id is random.
			seqIdFile = null;
			fileReady = false;
			return;
		}

		if (seqIdFile.exists()) {
			fileReady = true;
		} else {
			try {
				fileReady = seqIdFile.createNewFile();

				RandomAccessFile rf;

				rf = new RandomAccessFile(seqIdFile, "rws");
				try {
					FileChannel channel = rf.getChannel();
					// The lock is released when rf.close() in the finally block closes the
					// channel.
					channel.lock();
					rf.writeInt(getRandomSequenceID());
				} finally {
					rf.close();
				}
			} catch (IOException e) {
				fileReady = false;
				return;
			}
		}
	}

	private int readSequenceID() {
		int seqId;

		if (!fileReady) {
			seqId = getRandomSequenceID();
		} else {
			try {
				RandomAccessFile rf;

				rf = new RandomAccessFile(seqIdFile, "r");
				try {
					seqId = rf.readInt();
				} finally {
					rf.close();
				}
			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error("Cannot get new seuqnce id. Random sequence id used instead; "
							+ e.getMessage());
				seqId = getRandomSequenceID();
			}
		}

		return seqId;
	}

	private int nextSequenceID() {
		int seqId;

		if (!fileReady) {
			seqId = getRandomSequenceID();
		} else {
			try {
				RandomAccessFile rf;

				rf = new RandomAccessFile(seqIdFile, "rws");
				try {
					FileChannel channel = rf.getChannel();
					channel.lock();
					rf.seek(0);
					seqId = rf.readInt();
					// The successor wraps within the range: 1001 becomes 1002, and 65535 becomes
					// 1001 + 64535 % 64535 = 1001.
					rf.seek(0);
					// next id wraps around within [minSequenceID, maxSequenceID]
					rf.writeInt((minSequenceID + (seqId - minSequenceID + 1) % (maxSequenceID - minSequenceID + 1)));
				} finally {
					rf.close();
				}
			} catch (Exception e) {
				seqId = getRandomSequenceID();
			}
		}

		return seqId;
	}

	private static int getRandomSequenceID() {
		Date d = new Date();
		Random rand = new Random(d.getTime());
		int n = Math.abs(rand.nextInt());
		// The scale maps 0..Integer.MAX_VALUE onto 0..64534. For example, n = Integer.MAX_VALUE /
		// 2 gives about 32267 + 1001 = 33268.
		float scale = (float) (maxSequenceID - minSequenceID) / Integer.MAX_VALUE;
		n = (int)(n * scale) + minSequenceID;
		return n;
	}
}
