/*
 * Stand-in for the Litmus vendor library's device scan: the process table read from /proc.
 * entries are all processes (id = pid, refId = parent pid, name, value = uid), current is this
 * process, relatedEntries are the processes of this app's uid. The stand-in has no component
 * table: componentEntries stays empty.
 */
package com.nhncorp.mobilesec.litmus;

import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ScanInfo {

	static class Entry {
		int id;
		int refId;
		String name;
		String value;
	}

	List<Entry> entries = new ArrayList<Entry>();
	List<Entry> relatedEntries = new ArrayList<Entry>();
	List<Entry> componentEntries = new ArrayList<Entry>();
	Entry current = new Entry();
	Object excludedIds = "|";

	void load() {
		current.id = Process.myPid();
		String[] names = new File("/proc").list();
		if (names == null) {
			return;
		}
		for (String name : names) {
			if (!name.matches("\\d+")) {
				continue;
			}
			Entry entry = readStatus(new File("/proc/" + name + "/status"), Integer.parseInt(name));
			if (entry == null) {
				continue;
			}
			entries.add(entry);
			if (entry.id == current.id) {
				current = entry;
			}
		}
		for (Entry entry : entries) {
			if (entry.value.equals(current.value)) {
				relatedEntries.add(entry);
			}
		}
	}

	private static Entry readStatus(File file, int pid) {
		Entry entry = new Entry();
		entry.id = pid;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] field = line.split(":\\s*", 2);
				if (field.length < 2) {
					continue;
				}
				if (field[0].equals("Name")) {
					entry.name = field[1].trim();
				} else if (field[0].equals("PPid")) {
					entry.refId = Integer.parseInt(field[1].trim());
				} else if (field[0].equals("Uid")) {
					entry.value = field[1].trim().split("\\s+")[0];
				}
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (IOException e) { }
			}
		}
		return (entry.name == null || entry.value == null) ? null : entry;
	}
}
