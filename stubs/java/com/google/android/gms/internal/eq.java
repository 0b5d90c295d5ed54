// Stand-in for Play Services' Google+ person entity and its parts (Play Services is not installed
// here). Fields are numbered as er, ei..ep write them; a field counts as set when its id is in
// the entity's field set. eq.b.c is the cover photo (named eq.b.b in the original, which Java
// source cannot hold inside eq.b).
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.Person$AgeRange;
import com.google.android.gms.plus.model.people.Person$Cover;
import com.google.android.gms.plus.model.people.Person$Emails;
import com.google.android.gms.plus.model.people.Person$Image;
import com.google.android.gms.plus.model.people.Person$Name;
import com.google.android.gms.plus.model.people.Person$Organizations;
import com.google.android.gms.plus.model.people.Person$PlacesLived;
import com.google.android.gms.plus.model.people.Person$Urls;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntFunction;

public final class eq implements ae, Person {
    private final Set<Integer> fields;
    private final int version;
    private String aboutMe;
    private a ageRange;
    private String birthday;
    private String braggingRights;
    private int circledByCount;
    private b cover;
    private String currentLocation;
    private String displayName;
    private List emails;
    private String etag;
    private int gender;
    private boolean hasApp;
    private String id;
    private d image;
    private boolean isPlusUser;
    private String language;
    private e name;
    private String nickname;
    private int objectType;
    private List organizations;
    private List placesLived;
    private int plusOneCount;
    private int relationshipStatus;
    private String tagline;
    private String url;
    private List urls;
    private boolean verified;

    eq(Set<Integer> fields, int version, String aboutMe, a ageRange, String birthday, String braggingRights, int circledByCount, b cover, String currentLocation, String displayName, List emails, String etag, int gender, boolean hasApp, String id, d image, boolean isPlusUser, String language, e name, String nickname, int objectType, List organizations, List placesLived, int plusOneCount, int relationshipStatus, String tagline, String url, List urls, boolean verified) {
        this.fields = fields;
        this.version = version;
        this.aboutMe = aboutMe;
        this.ageRange = ageRange;
        this.birthday = birthday;
        this.braggingRights = braggingRights;
        this.circledByCount = circledByCount;
        this.cover = cover;
        this.currentLocation = currentLocation;
        this.displayName = displayName;
        this.emails = emails;
        this.etag = etag;
        this.gender = gender;
        this.hasApp = hasApp;
        this.id = id;
        this.image = image;
        this.isPlusUser = isPlusUser;
        this.language = language;
        this.name = name;
        this.nickname = nickname;
        this.objectType = objectType;
        this.organizations = organizations;
        this.placesLived = placesLived;
        this.plusOneCount = plusOneCount;
        this.relationshipStatus = relationshipStatus;
        this.tagline = tagline;
        this.url = url;
        this.urls = urls;
        this.verified = verified;
    }

    public eq(String displayName, String id, d image, int objectType, String url) {
        this.fields = new HashSet<Integer>(Arrays.asList(1, 9, 14, 15, 21, 27));
        this.version = 1;
        this.displayName = displayName;
        this.id = id;
        this.image = image;
        this.objectType = objectType;
        this.url = url;
    }

    private boolean has(int field) {
        return fields.contains(field);
    }

    final Set<Integer> d() { return fields; }
    final int e() { return version; }
    final a j() { return ageRange; }
    final b s() { return cover; }
    final List z() { return emails; }
    final String B() { return etag; }
    final d J() { return image; }
    final e Q() { return name; }
    final List X() { return organizations; }
    final List aa() { return placesLived; }
    final List al() { return urls; }

    @Override public String f() { return aboutMe; }
    @Override public Object g() { return this; }
    @Override public boolean h() { return has(2); }
    @Override public Person$AgeRange i() { return ageRange; }
    @Override public boolean k() { return has(3); }
    @Override public String l() { return birthday; }
    @Override public boolean m() { return has(4); }
    @Override public String n() { return braggingRights; }
    @Override public boolean o() { return has(5); }
    @Override public int p() { return circledByCount; }
    @Override public boolean q() { return has(6); }
    @Override public Person$Cover r() { return cover; }
    @Override public boolean t() { return has(7); }
    @Override public String u() { return currentLocation; }
    @Override public boolean v() { return has(8); }
    @Override public String w() { return displayName; }
    @Override public boolean x() { return has(9); }
    @Override public List y() { return emails; }
    @Override public boolean A() { return has(10); }
    @Override public int C() { return gender; }
    @Override public boolean D() { return has(12); }
    @Override public boolean E() { return hasApp; }
    @Override public boolean F() { return has(13); }
    @Override public String G() { return id; }
    @Override public boolean H() { return has(14); }
    @Override public Person$Image I() { return image; }
    @Override public boolean K() { return has(15); }
    @Override public boolean L() { return isPlusUser; }
    @Override public boolean M() { return has(16); }
    @Override public String N() { return language; }
    @Override public boolean O() { return has(18); }
    @Override public Person$Name P() { return name; }
    @Override public boolean R() { return has(19); }
    @Override public String S() { return nickname; }
    @Override public boolean T() { return has(20); }
    @Override public int U() { return objectType; }
    @Override public boolean V() { return has(21); }
    @Override public List W() { return organizations; }
    @Override public boolean Y() { return has(22); }
    @Override public List Z() { return placesLived; }
    @Override public boolean ab() { return has(23); }
    @Override public int ac() { return plusOneCount; }
    @Override public boolean ad() { return has(24); }
    @Override public int ae() { return relationshipStatus; }
    @Override public boolean af() { return has(25); }
    @Override public String ag() { return tagline; }
    @Override public boolean ah() { return has(26); }
    @Override public String ai() { return url; }
    @Override public boolean aj() { return has(27); }
    @Override public List ak() { return urls; }
    @Override public boolean am() { return has(28); }
    @Override public boolean an() { return verified; }
    @Override public boolean ao() { return has(29); }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        er.a(this, out, flags);
    }

    // Age range: min (2) and max (3).
    public static final class a implements ae, Person$AgeRange {
        public static final ei a_3 = new ei();
        private final Set<Integer> fields;
        private final int version;
        private final int min;
        private final int max;

        a(Set<Integer> fields, int version, int min, int max) {
            this.fields = fields;
            this.version = version;
            this.min = min;
            this.max = max;
        }

        final Set<Integer> d() { return fields; }
        final int e() { return version; }
        final int f() { return min; }
        final int i() { return max; }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel out, int flags) { ei.a(this, out, flags); }
    }

    // Cover: info (2), photo (3) and layout (4).
    public static final class b implements ae, Person$Cover {
        public static final ej a_3 = new ej();
        private final Set<Integer> fields;
        private final int version;
        private final a info;
        private final c photo;
        private final int layout;

        b(Set<Integer> fields, int version, a info, c photo, int layout) {
            this.fields = fields;
            this.version = version;
            this.info = info;
            this.photo = photo;
            this.layout = layout;
        }

        final Set<Integer> d() { return fields; }
        final int e() { return version; }
        final a h() { return info; }
        final c k() { return photo; }
        final int m() { return layout; }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel out, int flags) { ej.a(this, out, flags); }

        // Cover info: left image offset (2) and top image offset (3).
        public static final class a implements ae {
            public static final ek a_3 = new ek();
            private final Set<Integer> fields;
            private final int version;
            private final int left;
            private final int top;

            a(Set<Integer> fields, int version, int left, int top) {
                this.fields = fields;
                this.version = version;
                this.left = left;
                this.top = top;
            }

            final Set<Integer> d() { return fields; }
            final int e() { return version; }
            final int f() { return left; }
            final int i() { return top; }

            @Override public int describeContents() { return 0; }
            @Override public void writeToParcel(Parcel out, int flags) { ek.a(this, out, flags); }
        }

        // Cover photo: height (2), url (3) and width (4).
        public static final class c implements ae {
            public static final el a_3 = new el();
            private final Set<Integer> fields;
            private final int version;
            private final int height;
            private final String url;
            private final int width;

            c(Set<Integer> fields, int version, int height, String url, int width) {
                this.fields = fields;
                this.version = version;
                this.height = height;
                this.url = url;
                this.width = width;
            }

            final Set<Integer> d() { return fields; }
            final int e() { return version; }
            final int f() { return height; }
            final String i() { return url; }
            final int k() { return width; }

            @Override public int describeContents() { return 0; }
            @Override public void writeToParcel(Parcel out, int flags) { el.a(this, out, flags); }
        }
    }

    // E-mail: primary (2), type (3) and value (4).
    public static final class c implements ae, Person$Emails {
        public static final em a_3 = new em();
        private final Set<Integer> fields;
        private final int version;
        private final boolean primary;
        private final int type;
        private final String value;

        c(Set<Integer> fields, int version, boolean primary, int type, String value) {
            this.fields = fields;
            this.version = version;
            this.primary = primary;
            this.type = type;
            this.value = value;
        }

        final Set<Integer> d() { return fields; }
        final int e() { return version; }
        final boolean f() { return primary; }
        final int i() { return type; }
        final String k() { return value; }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel out, int flags) { em.a(this, out, flags); }
    }

    // Image: url (2).
    public static final class d implements ae, Person$Image {
        public static final en a_3 = new en();
        private final Set<Integer> fields;
        private final int version;
        private final String url;

        d(Set<Integer> fields, int version, String url) {
            this.fields = fields;
            this.version = version;
            this.url = url;
        }

        public d(String url) {
            this(new HashSet<Integer>(Arrays.asList(1, 2)), 1, url);
        }

        final Set<Integer> d() { return fields; }
        final int e() { return version; }
        final String f() { return url; }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel out, int flags) { en.a(this, out, flags); }
    }

    // Name: formatted (2), family (3), given (4), honorific prefix (5) and suffix (6), middle (7).
    public static final class e implements ae, Person$Name {
        public static final eo a_3 = new eo();
        private final Set<Integer> fields;
        private final int version;
        private final String[] parts;

        e(Set<Integer> fields, int version, String part2, String part3, String part4, String part5, String part6, String part7) {
            this.fields = fields;
            this.version = version;
            this.parts = new String[] {part2, part3, part4, part5, part6, part7};
        }

        final Set<Integer> d() { return fields; }
        final int e() { return version; }
        final String f() { return parts[0]; }
        final String i() { return parts[1]; }
        final String k() { return parts[2]; }
        final String m() { return parts[3]; }
        final String o() { return parts[4]; }
        final String q() { return parts[5]; }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel out, int flags) { eo.a(this, out, flags); }
    }

    // Object type names: a person is 0, a page 1.
    public static final class f {
        public static int C(String objectType) {
            if ("person".equals(objectType)) {
                return 0;
            }
            if ("page".equals(objectType)) {
                return 1;
            }
            throw new IllegalArgumentException("Unknown objectType string: " + objectType);
        }
    }

    // Organization: strings (2 to 6), primary (7), strings (8, 9) and type (10).
    public static final class g implements ae, Person$Organizations {
        public static final ep a_3 = new ep();
        private final Set<Integer> fields;
        private final int version;
        private final String[] texts;
        private final boolean primary;
        private final int type;

        g(Set<Integer> fields, int version, String text2, String text3, String text4, String text5, String text6, boolean primary, String text8, String text9, int type) {
            this.fields = fields;
            this.version = version;
            this.texts = new String[] {text2, text3, text4, text5, text6, text8, text9};
            this.primary = primary;
            this.type = type;
        }

        final Set<Integer> d() { return fields; }
        final int e() { return version; }
        final String f() { return texts[0]; }
        final String i() { return texts[1]; }
        final String k() { return texts[2]; }
        final String m() { return texts[3]; }
        final String o() { return texts[4]; }
        final boolean q() { return primary; }
        final String s() { return texts[5]; }
        final String u() { return texts[6]; }
        final int w() { return type; }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel out, int flags) { ep.a(this, out, flags); }
    }

    // Place lived: value (2).
    public static class h implements ae, Person$PlacesLived {
        public static final Parcelable.Creator<h> a_3 = entryCreator(h::new, h[]::new);
        private final Set<Integer> fields;
        private final int version;
        private final String value;

        h(Set<Integer> fields, int version, String value) {
            this.fields = fields;
            this.version = version;
            this.value = value;
        }

        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel out, int flags) { writeEntry(out, fields, version, value); }
    }

    // Url: value (2).
    public static final class i extends h implements Person$Urls {
        public static final Parcelable.Creator<i> a_3 = entryCreator(i::new, i[]::new);

        i(Set<Integer> fields, int version, String value) {
            super(fields, version, value);
        }
    }

    // Makes an entry of a version (1) and a value (2) from what was read.
    interface Entry<T> {
        T make(Set<Integer> fields, int version, String value);
    }

    static void writeEntry(Parcel out, Set<Integer> fields, int version, String value) {
        int start = ad.d(out);
        if (fields.contains(1)) {
            ad.c(out, 1, version);
        }
        if (fields.contains(2)) {
            ad.a(out, 2, value, true);
        }
        ad.C(out, start);
    }

    // Reads entries of a version (1) and a value (2), marking the ids read in their field set.
    static <T> Parcelable.Creator<T> entryCreator(final Entry<T> entry, final IntFunction<T[]> array) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                int end = ac.c(in);
                Set<Integer> fields = new HashSet<Integer>();
                int version = 0;
                String value = null;
                while (in.dataPosition() < end) {
                    int header = ac.b(in);
                    int field = ac.j(header);
                    if (field == 1) {
                        version = ac.f(in, header);
                    } else if (field == 2) {
                        value = ac.l(in, header);
                    } else {
                        ac.b(in, header);
                        continue;
                    }
                    fields.add(field);
                }
                if (in.dataPosition() != end) {
                    throw new ac.a("Overread allowed size end=" + end, in);
                }
                return entry.make(fields, version, value);
            }

            @Override
            public T[] newArray(int size) {
                return array.apply(size);
            }
        };
    }
}
