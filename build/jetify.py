"""Build step for the AAR classes unpacked into target/classes: rewrites the support-library
names that ARouter's api still refers to (ActivityCompat, ActivityOptionsCompat, Fragment and the
annotations) to their androidx names in the class files' constant pools, the way Jetifier does in
an Android build. Without it every ARouter navigation to an activity fails with
NoClassDefFoundError: android/support/v4/app/ActivityCompat, and a routed androidx Fragment gets
no arguments.
usage: jetify.py <class files...> (rewritten in place)"""
import re
import struct
import sys

NAMES = {
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android/support/annotation/NonNull': 'androidx/annotation/NonNull',
    'android/support/annotation/Nullable': 'androidx/annotation/Nullable',
    'android/support/annotation/RequiresApi': 'androidx/annotation/RequiresApi',
}
# a whole class name: in a descriptor it ends at ';', or it is the whole entry
PATTERN = re.compile('(' + '|'.join(re.escape(n) for n in NAMES) + ')(?=[;$<]|$)')
# constant pool entry sizes after the tag, other than Utf8
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

for path in sys.argv[1:]:
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].decode('utf-8', 'surrogateescape')
            new = PATTERN.sub(lambda m: NAMES[m.group(1)], text).encode('utf-8', 'surrogateescape')
            out.append(bytes([1]) + struct.pack('>H', len(new)) + new)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    open(path, 'wb').write(b''.join(out))
