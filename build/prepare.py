#!/usr/bin/env python3
"""Build helper, run by Maven in generate-sources (see pom.xml).

1. Sources: copies the files of src/main/java that build/include.txt names and build/exclude.txt does not
   into target/generated-sources/included (the compilers read that folder). The R$*.java pieces never go:
   the generated R classes are the one copy.
2. Relocated libraries: relocated/pom.xml (run by Maven just before) shades RxJava, OkHttp and Okio into
   the fi.selbenix packages; their classes go into target/classes.
   AARs: Maven puts no AAR on a class path. Each AAR that target/aar-main.txt lists is unpacked; its
   classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes).
3. Resources: one aapt run links src/main/res with every AAR's res against Debian's framework-res.apk into
   target/resources.ap_ (what Robolectric loads), and writes R.txt.
4. R classes: for each AAR package (its R.txt symbols) and for each project package whose included code
   uses R (the app's own symbols), an R.java with the final ids, compiled by javac into target/classes
   first, so that Java code may name R$layout as the decompiled sources do.

`python3 build/prepare.py public` rewrites src/main/res/values/public.xml: every id that an R$*.java piece
holds, for the resources that exist, pinned to its value.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
INCLUDED = os.path.join(TARGET, 'generated-sources', 'included')
R_SRC = os.path.join(TARGET, 'generated-sources', 'r')
AARS = os.path.join(TARGET, 'aars')
RELOCATED = os.path.join(TARGET, 'relocated', 'relocated.jar')  # made by relocated/pom.xml
PIECE = re.compile(r'(^|/)R\$[A-Za-z]+\.java$')


def pattern_regex(pattern):
    out = ''
    i = 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out, i = out + '(?:.*/)?', i + 3
        elif pattern.startswith('**', i):
            out, i = out + '.*', i + 2
        elif pattern[i] == '*':
            out, i = out + '[^/]*', i + 1
        elif pattern[i] == '?':
            out, i = out + '[^/]', i + 1
        else:
            out, i = out + re.escape(pattern[i]), i + 1
    if not re.search(r'\.(kt|java)$', pattern) and not pattern.endswith('*'):
        out += '(?:/.*)?'  # a folder names everything below it
    return re.compile(out + '$')


def patterns(name):
    path = os.path.join(ROOT, 'build', name)
    if not os.path.exists(path):
        return []
    with open(path) as f:
        return [pattern_regex(l.split('#', 1)[0].strip()) for l in f if l.split('#', 1)[0].strip()]


def copy_sources():
    include, exclude = patterns('include.txt'), patterns('exclude.txt')
    shutil.rmtree(INCLUDED, ignore_errors=True)
    chosen = []
    for folder, _, files in os.walk(JAVA):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), JAVA).replace(os.sep, '/')
            if PIECE.search(rel) or not any(p.match(rel) for p in include) or any(p.match(rel) for p in exclude):
                continue
            dest = os.path.join(INCLUDED, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(folder, name), dest)
            chosen.append(rel)
    return chosen


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack_aar(aar):
    dest = os.path.join(AARS, os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(dest, '.done')):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for xml in glob.glob(os.path.join(dest, 'res', '*', '*.xml')):
            old_aapt(xml)
        open(os.path.join(dest, '.done'), 'w').close()
    return dest


def old_aapt(path):
    """Writes the newer value forms that Debian's aapt (aapt 1) rejects in the forms it reads."""
    with open(path, encoding='utf-8') as f:
        text = f.read()
    fixed = re.sub(r'<id name=', '<item type="id" name=', text)
    fixed = fixed.replace('="@id/', '="@+id/')  # aapt 1 reads no id before its @+id
    fixed = re.sub(r'(<attr) format="[^"]*" (name="android:)', r'\1 \2', fixed)
    if fixed != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(fixed)


def unpack_classes(dest, into):
    stamp = os.path.join(into, '.aars', os.path.basename(dest))
    if os.path.exists(stamp):
        return
    for jar in [os.path.join(dest, 'classes.jar')] + sorted(glob.glob(os.path.join(dest, 'libs', '*.jar'))):
        if os.path.exists(jar):
            extract_classes(jar, into)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


def extract_classes(jar, into):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith('/') or entry.startswith('META-INF/') and not entry.startswith('META-INF/services/') \
                    and not entry.endswith('.kotlin_module') or entry.endswith('module-info.class'):
                continue
            z.extract(entry, into)


def aar_package(dest):
    with open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { … }', keyed by (type, name)."""
    symbols = {}
    if os.path.exists(path):
        with open(path, encoding='utf-8') as f:
            for line in f:
                parts = line.split(None, 3)
                if len(parts) == 4:
                    symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, symbols, final):
    by_type = {}
    for (kind, name) in symbols:
        if (kind, name) in final:
            by_type.setdefault(kind, []).append(name)
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(by_type):
        lines.append('    public static final class %s {' % kind)
        for name in sorted(by_type[kind]):
            java_type, value = final[(kind, name)]
            lines.append('        public static %s %s = %s;' % (java_type, name, value.replace('{', 'new int[] {')))
        lines.append('    }')
    lines.append('}')
    path = os.path.join(R_SRC, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')
    return path


def r_users(chosen):
    """Packages whose included code names R: its own package's R, or an imported one."""
    packages = set()
    for rel in chosen:
        with open(os.path.join(INCLUDED, rel), encoding='utf-8', errors='replace') as f:
            text = f.read()
        own = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        for imported in re.findall(r'^\s*import\s+([\w.]+)\.R\s*;?\s*$', text, re.M):
            packages.add(imported)
        for qualified in re.findall(r'\b((?:[a-z]\w*\.)+)R(?:\.|\$)[a-z]', text):
            if qualified != 'android.':  # the framework's own R
                packages.add(qualified.rstrip('.'))
        if own and re.search(r'(?<![\w.])R(?:\.|\$)[a-z]', text):
            packages.add(own.group(1))
    return packages


def r_names(chosen):
    """(type, name) of every R.type.name (or R$type.name) that the included code names."""
    names = set()
    for rel in chosen:
        with open(os.path.join(INCLUDED, rel), encoding='utf-8', errors='replace') as f:
            names.update(re.findall(r'(?<![\w.])R[.$]([a-z]\w*)\.(\w+)', f.read()))
    return names


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('prepare.py: failed: ' + ' '.join(cmd[:3]) + ' …')
    return result


def main():
    chosen = copy_sources()
    main_aars = read_list('aar-main.txt')
    test_aars = [a for a in read_list('aar-test.txt') if a not in main_aars]
    classes, test_classes = os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'test-classes')
    if os.path.exists(RELOCATED):
        extract_classes(RELOCATED, classes)
    unpacked = []
    for aar in main_aars:
        dest = unpack_aar(aar)
        unpack_classes(dest, classes)
        unpacked.append(dest)
    for aar in test_aars:
        unpack_classes(unpack_aar(aar), test_classes)

    aapt_out = os.path.join(TARGET, 'aapt')
    shutil.rmtree(aapt_out, ignore_errors=True)
    os.makedirs(os.path.join(aapt_out, 'java'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', MANIFEST,
           '-I', FRAMEWORK, '-F', os.path.join(TARGET, 'resources.ap_'), '-J', os.path.join(aapt_out, 'java'),
           '--output-text-symbols', aapt_out]
    if os.path.isdir(RES):
        cmd += ['-S', RES]
    for dest in unpacked:
        if os.path.isdir(os.path.join(dest, 'res')) and os.listdir(os.path.join(dest, 'res')):
            cmd += ['-S', os.path.join(dest, 'res')]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    run(cmd)

    final = read_symbols(os.path.join(aapt_out, 'R.txt'))
    shutil.rmtree(R_SRC, ignore_errors=True)
    written, aar_symbols, aar_packages = [], set(), set()
    for dest in unpacked:
        symbols = read_symbols(os.path.join(dest, 'R.txt'))
        aar_symbols.update(symbols)
        if symbols:
            package = aar_package(dest)
            aar_packages.add(package)
            written.append(write_r(package, symbols, final))
    # The app's own symbols, and the AARs' symbols that the included code names through its own R
    # (a merged R holds both).
    own = {key for key in final if key not in aar_symbols} | (r_names(chosen) & set(final))
    with open(MANIFEST, encoding='utf-8') as f:
        app_package = re.search(r'package="([^"]+)"', f.read()).group(1)
    for package in sorted((r_users(chosen) | {app_package}) - aar_packages):
        written.append(write_r(package, own, final))
    if written:
        run(['javac', '-nowarn', '--release', '17', '-d', classes] + written)


def own_resources():
    """(type, name) of every resource that src/main/res defines (aapt pins only those)."""
    kinds = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}
    found = set()
    for path in glob.glob(os.path.join(RES, '*', '*')):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        name = os.path.basename(path).split('.')[0]
        with open(path, encoding='utf-8', errors='replace') as f:
            text = f.read() if path.endswith('.xml') else ''
        found.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
        if folder != 'values':
            found.add((folder, name))
            continue
        for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*\bname="[^"]+"[^>]*)>', text):
            item = re.search(r'\bname="([^"]+)"', attrs).group(1)
            kind = re.search(r'\btype="([^"]+)"', attrs) if tag == 'item' else None
            kind = kind.group(1) if kind else kinds.get(tag, tag)
            if kind not in ('public', 'declare-styleable', 'item', 'enum', 'flag'):
                found.add((kind, item.replace('.', '_')))
                DECLARED_NAMES[(kind, item.replace('.', '_'))] = item
    return found


DECLARED_NAMES = {}  # (type, name as R spells it) -> the name as the resources spell it (styles keep their dots)


def pin_public():
    """public.xml: the ids of the R$*.java pieces, for the resources that src/main/res defines."""
    os.makedirs(os.path.join(RES, 'values'), exist_ok=True)
    final = own_resources()
    pins = {}
    for path in glob.glob(os.path.join(JAVA, '**', 'R$*.java'), recursive=True) + \
            glob.glob(os.path.join(JAVA, '**', 'R.java'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        kind = re.search(r'R\$(\w+)\.java$', path)
        blocks = [(kind.group(1), text)] if kind else re.findall(
            r'class (\w+) \{(.*?)\n  \}', text, re.S)
        for kind, body in blocks:
            for name, decimal, hexadecimal in re.findall(r'public static int (\w+)(?: = (\d+)|=(0x[0-9a-f]+));', body):
                value = int(decimal or hexadecimal, 0)
                # aapt 1 gives attrs the first type id, so their old ids can't be kept, nor the old
                # ids of another type that had it (anim)
                if (kind, name) in final and kind not in ('styleable', 'attr') and (value >> 16) & 0xff != 1:
                    pins[(kind, name)] = value
    declared = set()
    for path in glob.glob(os.path.join(RES, 'values*', '*.xml')):
        if os.path.basename(path) != 'public.xml':
            with open(path, encoding='utf-8') as f:
                declared.update(re.findall(r'<item (?:type="id" name="(\w+)"|name="(\w+)" type="id")', f.read()))
    declared = {name for pair in declared for name in pair if name}
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), value in sorted(pins.items(), key=lambda item: item[1]):
        if kind == 'id' and name not in declared:  # aapt 1 pins only ids that values declare
            lines.append('    <item type="id" name="%s" />' % name)
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, DECLARED_NAMES.get((kind, name), name), value))
    lines.append('</resources>')
    with open(os.path.join(RES, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    pin_public() if sys.argv[1:] == ['public'] else main()
