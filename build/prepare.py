#!/usr/bin/env python3
"""Build step run by Maven at generate-sources.

1. Unpacks every AAR that Maven resolved (lists written by maven-dependency-plugin) and puts its
   classes.jar and libs/*.jar on the class path (target/classes, or target/test-classes for test-only ones).
2. Copies each AAR's res/ and rewrites the few aapt2-only forms that Debian's aapt (v1) rejects.
3. Runs aapt: R.java for the app, its own libraries and each AAR package with resources, and the
   resource APK that Robolectric reads (target/resources.ap_), named in test_config.properties.
4. Lays out target/src-in: the sources of src/main/java less those named in build/left-out.txt.
5. Puts copies of android.content.Context/ContextWrapper without the hidden members that android-all
   carries and android.jar hides (getUserId(), getToken(Context)) before android-all for the compile, so
   that calls such as mContext.getUserId() reach the project's own extension functions, as on a real SDK;
   `prepare.py --after-compile` removes them again, and the tests run on the real classes.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
aar_dir = os.path.join(target, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OWN_PACKAGES = ['hzy.app.networklibrary', 'hzy.app.chatlibrary', 'hzy.app.vodlibrary']


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.startswith('META-INF/') and not (
                    n.startswith('META-INF/services/') or n.endswith('.kotlin_module')):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(n)
            # Java 7 classes built for Android (WeChat SDK, Umeng) lack stack maps; at version 50
            # the JVM verifies them the old way.
            if n.endswith('.class') and data[:4] == b'\xca\xfe\xba\xbe' and data[6:8] == b'\x00\x33':
                data = data[:7] + b'\x32' + data[8:]
            with open(out, 'wb') as f:
                f.write(data)


def fix_res(res):
    for d in list(os.listdir(res)):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    for root, _, files in os.walk(res):
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(root, fn)
            s = open(p, encoding='utf-8').read()
            o = s
            if os.path.basename(root).startswith('values'):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
                s = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', s)
                s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                           r'<item type="dimen" name="\1" format="fraction">\2</item>', s)
            else:
                s = s.replace('"@id/', '"@+id/')
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)


def unpack_aars():
    main, test = read_list('aars-main.txt'), read_list('aars-test.txt')
    res_dirs, packages = [], []
    for aar in dict.fromkeys(main + test):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(aar_dir, name)
        classes = os.path.join(target, 'classes' if aar in main else 'test-classes')
        if not os.path.exists(os.path.join(dest, '.done')):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            if os.path.isdir(os.path.join(dest, 'res')):
                fix_res(os.path.join(dest, 'res'))
            open(os.path.join(dest, '.done'), 'w').close()
        marker = os.path.join(classes, '.aar-' + name)
        if not os.path.exists(marker):
            jars = [os.path.join(dest, 'classes.jar')]
            libs = os.path.join(dest, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
            for j in jars:
                if os.path.exists(j):
                    unzip_jar(j, classes)
            os.makedirs(classes, exist_ok=True)
            open(marker, 'w').close()
        res = os.path.join(dest, 'res')
        if aar in main and os.path.isdir(res) and any(os.scandir(res)):
            res_dirs.append(res)
            manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(base, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(os.path.join(base, 'src/main/assets')):
        cmd += ['-A', os.path.join(base, 'src/main/assets')]
    cmd += ['-J', r_dir, '--extra-packages', ':'.join(OWN_PACKAGES + sorted(set(packages))), '-F', apk]
    subprocess.run(cmd, check=True)
    conf = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=prilenix.hzy.wukong\n')


def left_out_rules():
    rules = []
    for line in open(os.path.join(base, 'build', 'left-out.txt'), encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            rules.append((line[1:], line[0]) if line[0] in '!-' else (line, ''))
    return rules


def is_left_out(rel, rules):
    out = False
    for pattern, kind in rules:
        if fnmatch.fnmatchcase(rel, pattern) or pattern.endswith('/') and rel.startswith(pattern):
            if kind == '-':
                return True
            out = kind != '!'
    return out


def lay_out_sources():
    src = os.path.join(base, 'src', 'main', 'java')
    dest = os.path.join(target, 'src-in')
    shutil.rmtree(dest, ignore_errors=True)
    rules = left_out_rules()
    for root, _, files in os.walk(src):
        for fn in files:
            full = os.path.join(root, fn)
            rel = os.path.relpath(full, src)
            if not is_left_out(rel, rules):
                out = os.path.join(dest, rel)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                os.symlink(full, out)
    os.makedirs(dest, exist_ok=True)


HIDDEN = {'android/content/Context': {('getUserId', '()I'), ('getToken', '(Landroid/content/Context;)Landroid/os/IBinder;')},
          'android/content/ContextWrapper': {('getUserId', '()I')}}


def strip_methods(data, drop):
    """The class file data without the methods named in drop ((name, descriptor) pairs)."""
    u2 = lambda i: int.from_bytes(data[i:i + 2], 'big')
    u4 = lambda i: int.from_bytes(data[i:i + 4], 'big')
    count, i, utf8, k = u2(8), 10, {}, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            utf8[k] = data[i + 3:i + 3 + u2(i + 1)].decode('utf-8', 'replace')
            i += 3 + u2(i + 1)
        else:
            i += {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
        k += 2 if tag in (5, 6) else 1

    def members(i):
        out, n, i = [], u2(i), i + 2
        for _ in range(n):
            start, name, desc, attrs = i, utf8[u2(i + 2)], utf8[u2(i + 4)], u2(i + 6)
            i += 8
            for _ in range(attrs):
                i += 6 + u4(i + 2)
            out.append((start, i, name, desc))
        return out, i

    i += 6
    i += 2 + 2 * u2(i)
    _, i = members(i)
    methods, end = members(i)
    kept = [data[a:b] for a, b, n, d in methods if (n, d) not in drop]
    return data[:i] + len(kept).to_bytes(2, 'big') + b''.join(kept) + data[end:]


def hide_members():
    jar = read_list('android-all.txt')[0]
    with zipfile.ZipFile(jar) as z:
        for cls, drop in HIDDEN.items():
            out = os.path.join(target, 'classes', cls + '.class')
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(strip_methods(z.read(cls + '.class'), drop))


def after_compile():
    for cls in HIDDEN:
        path = os.path.join(target, 'classes', cls + '.class')
        if os.path.exists(path):
            os.remove(path)


if __name__ == '__main__':
    if sys.argv[1:] == ['--after-compile']:
        after_compile()
    else:
        lay_out_sources()
        run_aapt(*unpack_aars())
        hide_members()
