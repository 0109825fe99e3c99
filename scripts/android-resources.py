#!/usr/bin/env python3
"""The Android build steps Maven has no plugin for, run in generate-sources:
unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes on the class path
(target/classes; test-only ones in target/test-classes), points stickyheaders' support-library references at
androidx, compiles the resources with Debian's aapt into R.java (the app's and each library's) and
target/resources.ap_, generates the view binding of each layout that has none in src/main/java (as the
Android build does), and writes the test_config.properties that Robolectric reads."""
import glob, os, re, struct, subprocess, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
GEN = os.path.join(T, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.renlenor.mybuilder'
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src', 'main', 'res')
SUPPORT = [(b'android/support/v7/widget/', b'androidx/recyclerview/widget/'),
           (b'android/support/v4/util/', b'androidx/collection/')]


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    out, count, i = [data[:10]], struct.unpack('>H', data[8:10])[0], 10
    n = 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in SUPPORT:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            out.append(data[i:i + size])
            i += size
            n += 1 if tag in (5, 6) else 0
        n += 1
    out.append(data[i:])
    return b''.join(out)


def extract_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith('/') or entry.startswith('META-INF/') and not entry.endswith('.kotlin_module'):
                continue
            target = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            data = z.read(entry)
            if entry.endswith('.class') and b'android/support/' in data:
                data = jetify(data)
            with open(target, 'wb') as f:
                f.write(data)


def unpack(scope, classes):
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aar', scope, '**', '*.aar'), recursive=True)):
        dest = os.path.join(T, 'aar-x', os.path.basename(aar)[:-4])
        if not os.path.exists(os.path.join(dest, '.done')):
            zipfile.ZipFile(aar).extractall(dest)
            for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
                if os.path.exists(jar):
                    extract_classes(jar, classes)
            open(os.path.join(dest, '.done'), 'w').close()
        libs.append(dest)
    return libs


def aapt1_values(lib):
    """AAR values are written for aapt2; aapt1 wants <item type="id"> and no format on android: attrs."""
    res = os.path.join(lib, 'res')
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), fixed)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)
    return res


def read_symbols(path):
    symbols = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        symbols[(rtype, name)] = (kind, value)
    return symbols


def library_r(lib, app_symbols):
    """R.java of a library's package, with the ids the app's R.txt gives its symbols."""
    rtxt = os.path.join(lib, 'R.txt')
    if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        return
    package = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1)
    classes = {}
    for (rtype, name) in read_symbols(rtxt):
        if (rtype, name) in app_symbols:
            kind, value = app_symbols[(rtype, name)]
            field = ('public static int[] %s = %s;' if kind == 'int[]' else 'public static final int %s = %s;') % (name, value)
            classes.setdefault(rtype, []).append(field)
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for rtype, fields in sorted(classes.items()):
            f.write('  public static final class %s {\n    %s\n  }\n' % (rtype, '\n    '.join(fields)))
        f.write('}\n')


def camel(name, upper=False):
    parts = re.split(r'[_.]+', name)
    text = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return text[:1].upper() + text[1:] if upper else text


def view_class(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView') else 'android.widget.') + tag


def binding(layout):
    """A binding class of the same form as those in src/main/java/.../databinding."""
    name = os.path.basename(layout)[:-4]
    cls = camel(name, True) + 'Binding'
    sources = os.path.join(BASE, 'src', 'main', 'java', 'com', 'renlenor', 'mybuilder', 'databinding')
    if os.path.exists(os.path.join(sources, cls + '.java')):
        return
    root = ET.parse(layout).getroot()
    root_type = view_class(root.tag)
    imports = {root_type}
    fields = []
    for view in root.iter():
        view_id = view.get('{http://schemas.android.com/apk/res/android}id', '')
        if not view_id.startswith('@+id/') and not view_id.startswith('@id/'):
            continue
        view_id = view_id.split('/')[-1]
        if view.tag == 'include':
            kind, type_name = 'include', camel(view.get('layout').split('/')[-1], True) + 'Binding'
        else:
            kind = 'root' if view is root else 'view'
            imports.add(view_class(view.tag))
            type_name = view_class(view.tag).split('.')[-1]
        fields.append((camel(view_id), type_name, view_id, kind))
    fields.sort()
    root_name = root_type.split('.')[-1]
    out = ['package com.renlenor.mybuilder.databinding;', '']
    out += ['import %s;' % i for i in sorted(imports | {'android.view.LayoutInflater', 'android.view.View',
            'android.view.ViewGroup', 'androidx.annotation.NonNull', 'androidx.annotation.Nullable',
            'androidx.viewbinding.ViewBinding', 'com.renlenor.mybuilder.R'})]
    out += ['', 'public final class %s implements ViewBinding {' % cls, '  @NonNull', '  private final %s rootView;' % root_name, '']
    for field, type_name, _, _ in fields:
        out += ['  @NonNull', '  public final %s %s;' % (type_name, field), '']
    params = ['@NonNull %s rootView' % root_name] + ['@NonNull %s %s' % (t, f) for f, t, _, _ in fields]
    out += ['  private %s(%s) {' % (cls, ', '.join(params)), '    this.rootView = rootView;']
    out += ['    this.%s = %s;' % (f, f) for f, _, _, _ in fields]
    out += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % root_name, '    return rootView;', '  }', '',
            '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
            '    return inflate(inflater, null, false);', '  }', '',
            '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater,' % cls,
            '      @Nullable ViewGroup parent, boolean attachToParent) {',
            '    View root = inflater.inflate(R.layout.%s, parent, false);' % name,
            '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
            '  @NonNull', '  public static %s bind(@NonNull View rootView) {' % cls]
    looked = any(kind != 'root' for _, _, _, kind in fields)
    if looked:
        out += ['    int id;', '    missingId: {']
    args = ['(%s) rootView' % root_name]
    for field, type_name, view_id, kind in fields:
        if kind == 'root':
            out += ['      %s %s = (%s) rootView;' % (type_name, field, type_name), '']
            args.append(field)
            continue
        found = type_name if kind == 'view' else 'View'
        out += ['      id = R.id.%s;' % view_id, '      %s %s = rootView.findViewById(id);' % (found, field),
                '      if (%s == null) {' % field, '        break missingId;', '      }']
        if kind == 'include':
            out.append('      %s binding_%s = %s.bind(%s);' % (type_name, field, type_name, field))
            field = 'binding_' + field
        args.append(field)
        out.append('')
    out.append('%sreturn new %s(%s);' % ('      ' if looked else '    ', cls, ', '.join(args)))
    if looked:
        out += ['    }', '    String missingId = rootView.getResources().getResourceName(id);',
                '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));']
    out += ['  }', '}', '']
    folder = os.path.join(GEN, 'com', 'renlenor', 'mybuilder', 'databinding')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, cls + '.java'), 'w') as f:
        f.write('\n'.join(out))


def newest(paths):
    return max([os.path.getmtime(p) for p in paths] + [0])


def main():
    libs = unpack('main', os.path.join(T, 'classes'))
    unpack('test', os.path.join(T, 'test-classes'))
    app_inputs = [MANIFEST, __file__] + glob.glob(os.path.join(APP_RES, '**', '*'), recursive=True)
    apk = os.path.join(T, 'resources.ap_')
    if os.path.exists(apk) and newest(app_inputs) < os.path.getmtime(apk) and os.path.isdir(GEN):
        return
    lib_res = [aapt1_values(lib) for lib in libs if os.path.isdir(os.path.join(lib, 'res'))]
    ids = set()
    for folder in [APP_RES] + lib_res:
        for path in glob.glob(os.path.join(folder, '**', '*.xml'), recursive=True):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(path, encoding='utf-8').read()))
    ids_res = os.path.join(T, 'aapt-ids')
    os.makedirs(os.path.join(ids_res, 'values'), exist_ok=True)
    with open(os.path.join(ids_res, 'values', 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    os.makedirs(GEN, exist_ok=True)
    symbols = os.path.join(T, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--min-sdk-version', '21',
               '--target-sdk-version', '34', '-M', MANIFEST, '-S', APP_RES]
    for res in lib_res + [ids_res]:
        command += ['-S', res]
    command += ['-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', symbols, '-F', apk]
    subprocess.run(command, check=True)
    app_symbols = read_symbols(os.path.join(symbols, 'R.txt'))
    for lib in libs:
        library_r(lib, app_symbols)
    for layout in glob.glob(os.path.join(APP_RES, 'layout*', '*.xml')):
        binding(layout)
    config = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' % (apk, MANIFEST, PACKAGE))


main()
