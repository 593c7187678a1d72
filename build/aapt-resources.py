#!/usr/bin/env python3
"""The resource step of the build: Debian's aapt (API 29 framework) compiles src/main/res with the resources of the
AARs into one resource APK, and R.java is written for the app's packages and for each AAR's package.

Usage: aapt-resources.py BASEDIR AAR_DIR WORK_DIR SRC_OUT TEST_OUT
  AAR_DIR  the AARs that the dependency plugin copied; their res/ folders are merged (--auto-add-overlay)
  WORK_DIR scratch: the AARs' res/ (made readable by API 29's aapt, see fix_res), R.txt, resources.ap_
  SRC_OUT  R.java goes here, beside the sources that are compiled (Kotlin and javac)
  TEST_OUT com/android/tools/test_config.properties goes here, for Robolectric (manifest + resource APK + assets)

aapt 1 knows no newer framework than API 29, so each AAR's res/ is copied with the changes that it needs to parse:
folders for API 30 and up are left out, <macro> values (material 1.12) are put in place of their references,
android:lStar (API 31) becomes the library's own lStar attribute, a framework attribute that a library declares again
with a format (constraintlayout) loses the format, <id> tags become <item type="id">, a fraction <dimen> becomes a
fraction item, and @id/ forward references in layouts become @+id/. The AARs of the old support library
(android.support.*) are left out: androidx replaces them and their attributes clash.

R classes: the app's packages (each package whose R the sources name) get the app's own resources and the
library resources that the sources name; each AAR's package gets the names in its R.txt, as its classes read them.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
basedir, aar_dir, work, src_out, test_out = sys.argv[1:6]
manifest = os.path.join(basedir, 'src/main/AndroidManifest.xml')
app_res = os.path.join(basedir, 'src/main/res')
app_assets = os.path.join(basedir, 'src/main/assets')
sources = [src_out, os.path.join(basedir, 'src/test/java')]
FIRST = ('material-1', 'appcompat-', 'core-1.')  # newest first where two libraries hold the same resource


def newest(path):
    """The latest change under path: a file's, or a folder's (a file removed)."""
    t = os.path.getmtime(path)
    for root, _, files in os.walk(path):
        t = max(t, os.path.getmtime(root))
        for f in files:
            t = max(t, os.path.getmtime(os.path.join(root, f)))
    return t


def fix_res(src, dst, navigation):
    """Copies a res/ folder so that API 29's aapt reads it. aapt 1 has no navigation type: graphs go in as xml
    (NavInflater reads either), and their names are added to navigation (R.navigation.x = R.xml.x)."""
    files = {}  # (out folder, name) -> text or source path
    for d in os.listdir(src):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            continue
        out = 'xml' + d[len('navigation'):] if d.startswith('navigation') else d
        for f in os.listdir(os.path.join(src, d)):
            if out != d:
                navigation.add(os.path.splitext(f)[0])
            s = os.path.join(src, d, f)
            files[(out, f)] = open(s, encoding='utf-8').read() if f.endswith('.xml') else s
    macros = {}
    for (out, f), text in files.items():
        if f.endswith('.xml'):
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for (out, f), text in files.items():
        os.makedirs(os.path.join(dst, out), exist_ok=True)
        if not f.endswith('.xml'):
            shutil.copy(text, os.path.join(dst, out, f))
            continue
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        text = text.replace('@navigation/', '@xml/')
        if not out.startswith('values'):
            text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        if 'android:lStar=' in text:
            text = text.replace('android:lStar=', 'app:lStar=')
            if 'xmlns:app=' not in text:
                text = text.replace('xmlns:android=', 'xmlns:app="http://schemas.android.com/apk/res-auto" xmlns:android=', 1)
        open(os.path.join(dst, out, f), 'w', encoding='utf-8').write(text)


def read_symbols(text):
    """R.txt lines -> {(type, name): value string}, keeping order."""
    syms = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = parts[3]
    return syms


def write_r(package, syms, keys):
    """keys: (type, name) -> the value where the table lacks it (the library's R.txt entry, for its kind)"""
    out = ['/* R of %s, written by build/aapt-resources.py from the app\'s resource table. */' % package,
           'package %s;' % package, '', 'public final class R {']
    by_type = {}
    for k in keys:
        by_type.setdefault(k[0], []).append(k[1])
    for t in sorted(by_type):
        out.append('  public static final class %s {' % t)
        for name in by_type[t]:
            v = syms.get((t, name))
            if v is None:
                v = '{ }' if keys[(t, name)].startswith('{') else '0'
            array = v.startswith('{')
            out.append('    public static final int%s %s = %s;' % ('[]' if array else '', name, v))
        out.append('  }')
    out.append('}')
    path = os.path.join(src_out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')


def code_r_packages_and_names():
    """The packages whose R the sources name, and the R.type.name references in them."""
    packages, names = set(), set()
    for top in sources:
        for root, _, files in os.walk(top):
            for f in files:
                if not f.endswith(('.kt', '.java')) or f == 'R.java':
                    continue
                text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
                refs = re.findall(r'(?<![\w$])((?:[a-z]\w*\.)*)R\.([a-z]+)\.(\w+)', text)
                if not refs:
                    continue
                names.update((t, n) for _, t, n in refs)
                imported = re.findall(r'^\s*import\s+([\w.]+)\.R\s*(?:as\s+\w+)?;?\s*$', text, re.M)
                packages.update(imported)
                packages.update(q.rstrip('.') for q, _, _ in refs if q and q != 'android.')
                own = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
                if own and any(not q for q, _, _ in refs) and not imported:
                    packages.add(own.group(1))
    return packages, names


def main():
    res_work = os.path.join(work, 'res')
    apk = os.path.join(work, 'resources.ap_')
    inputs = max(newest(app_res), newest(app_assets) if os.path.isdir(app_assets) else 0, os.path.getmtime(manifest), newest(aar_dir), os.path.getmtime(__file__))
    if not (os.path.exists(apk) and os.path.getmtime(apk) > inputs):
        if os.path.exists(work):
            shutil.rmtree(work)
        navigation = set()
        fix_res(app_res, os.path.join(res_work, 'app'), navigation)
        libs = {}  # AAR -> its package and R.txt
        for aar in sorted(os.listdir(aar_dir), key=lambda a: (not a.startswith(FIRST), a)):
            with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
                package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
                if package.startswith('android.support.'):
                    continue
                rtxt = z.read('R.txt').decode() if 'R.txt' in z.namelist() else ''
                entries = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
                if not entries and not rtxt.strip():
                    continue
                raw = os.path.join(work, 'aar', aar)
                z.extractall(raw, entries)
            if entries:
                fix_res(os.path.join(raw, 'res'), os.path.join(res_work, aar), navigation)
            libs[aar] = (package, rtxt)
        open(os.path.join(work, 'libs.txt'), 'w').write(
            ''.join('%s %s\n' % (a, p) for a, (p, _) in libs.items()))
        open(os.path.join(work, 'navigation.txt'), 'w').write(''.join(n + '\n' for n in sorted(navigation)))
        for a, (_, rtxt) in libs.items():
            open(os.path.join(work, 'aar', a + '.R.txt'), 'w').write(rtxt)
        os.makedirs(os.path.join(work, 'gen'))
        cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK, '-S', os.path.join(res_work, 'app')]
        for a in libs:
            if os.path.isdir(os.path.join(res_work, a)):
                cmd += ['-S', os.path.join(res_work, a)]
        if os.path.isdir(app_assets):
            cmd += ['-A', app_assets]
        cmd += ['-F', apk + '.tmp', '--output-text-symbols', work, '-J', os.path.join(work, 'gen'), '-m']
        run = subprocess.run(cmd, stderr=subprocess.PIPE, text=True)
        # overlay notes about library files for other devices (watch) are no errors
        sys.stderr.write(''.join(l + '\n' for l in run.stderr.splitlines() if 'nothing matches overlay' not in l))
        if run.returncode:
            sys.exit('aapt failed (%d): see the errors above' % run.returncode)
        os.replace(apk + '.tmp', apk)
    libs = [l.split() for l in open(os.path.join(work, 'libs.txt')).read().splitlines()]
    syms = read_symbols(open(os.path.join(work, 'R.txt')).read())
    for name in open(os.path.join(work, 'navigation.txt')).read().split():
        syms[('navigation', name)] = syms[('xml', name)]
    lib_syms = {}
    for aar, package in libs:
        lib_syms.setdefault(package, {}).update(read_symbols(open(os.path.join(work, 'aar', aar + '.R.txt')).read()))
    # a styleable whose framework attribute aapt 29 lacks (android:lStar) keeps it: the library's R.txt holds its id
    for table in lib_syms.values():
        for (t, name), v in table.items():
            if t != 'styleable' or not v.startswith('{') or ('styleable', name) not in syms:
                continue
            children = sorted((int(i), c) for (tt, c), i in table.items()
                              if tt == 'styleable' and c.startswith(name + '_') and not i.startswith('{'))
            lib_ids = [x.strip() for x in v.strip('{} ').split(',')]
            have = [x.strip() for x in syms[('styleable', name)].strip('{} ').split(',') if x.strip()]
            missing = [(int(lib_ids[i], 16), c) for i, c in children
                       if ('styleable', c) not in syms and i < len(lib_ids) and lib_ids[i] != '0x0']
            if not missing:
                continue
            named = [(int(have[int(i)], 16), c) for (tt, c), i in syms.items()
                     if tt == 'styleable' and c.startswith(name + '_') and not i.startswith('{') and int(i) < len(have)]
            merged = sorted(named + missing)
            syms[('styleable', name)] = '{ %s }' % ', '.join('0x%08x' % i for i, _ in merged)
            for index, (_, c) in enumerate(merged):
                syms[('styleable', c)] = str(index)
    all_lib = set().union(*[set(t) for t in lib_syms.values()]) if lib_syms else set()
    packages, names = code_r_packages_and_names()
    app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    packages.add(app_package)
    app_keys = {k: v for k, v in syms.items() if k not in all_lib or k in names}
    for package in sorted(packages | set(lib_syms)):
        write_r(package, syms, {**lib_syms.get(package, {}), **(app_keys if package in packages else {})})
    os.makedirs(os.path.join(test_out, 'com/android/tools'), exist_ok=True)
    with open(os.path.join(test_out, 'com/android/tools/test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, app_package))
        if os.path.isdir(app_assets):
            f.write('android_merged_assets=%s\n' % app_assets)


main()
