#!/usr/bin/env python3
# Stands in for the Android data-binding compiler (androidx.databinding:databinding-compiler),
# which no registry serves here. It does the compiler's two jobs for layouts without
# expressions or variables:
#  1. writes the res tree aapt compiles: every layout*/NAME.xml whose root is <layout> loses the
#     wrapper and its <data> block, its view root gets the xmlns declarations and
#     android:tag="<folder>/NAME_0", a view that holds <include>s of binding layouts gets
#     android:tag="binding_N"; every other file is copied as it is;
#  2. writes, for each binding layout, XxxBinding (abstract, fields) and one Impl per folder
#     (XxxBindingImpl for "layout" or a single folder, XxxBinding<Qualifier>Impl otherwise),
#     skipping the classes that src/main/java already holds.
# usage: dbc.py <res dir> <processed res out dir> <java out dir> <java source dir>
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
A_ID, A_TAG, A_LAYOUT = '{%s}id' % ANDROID, '{%s}tag' % ANDROID, 'layout'
VIEW_PKG = {'View': 'android.view', 'ViewGroup': 'android.view', 'ViewStub': 'android.view',
            'SurfaceView': 'android.view', 'TextureView': 'android.view',
            'WebView': 'android.webkit'}
SKIP = {'requestFocus', 'tag', 'fragment', 'merge'}


def camel(name, first_upper):
    """snake_case (or any non-alphanumeric separator) to camelCase, as the compiler names."""
    parts = re.split(r'[^a-zA-Z0-9]', name)
    head = parts[0][:1].upper() + parts[0][1:] if first_upper else parts[0]
    return head + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def id_name(value):
    m = re.match(r'@(?:\+)?(?:[\w.]+:)?id/(.+)$', value or '')
    return m.group(1) if m else None


def view_class(el):
    name = el.tag
    if name == 'view':
        name = el.get('class')
    return name if '.' in name else '%s.%s' % (VIEW_PKG.get(name, 'android.widget'), name)


class Target:
    """A slot of the bindings array: a tagged view, an include of a binding layout, or a view
    found by its id."""

    def __init__(self, el, kind, cls, idname):
        self.el, self.kind, self.cls, self.id = el, kind, cls, idname
        self.field = camel(idname, False) if idname else None
        self.index = None
        self.parent = None          # for includes: the Target of the tagged parent
        self.include_layout = None  # for includes: the included layout name
        self.orig_tag = None


class Variant:
    def __init__(self, folder, name, path):
        self.folder, self.name, self.path = folder, name, path
        self.root_el = None
        self.namespaces = []
        self.binding_class = None  # from <data class="...">, else default
        self.targets = []


def parse_binding(folder, name, path):
    namespaces = []
    for event, item in ET.iterparse(path, events=('start-ns',)):
        namespaces.append(item)
    tree = ET.parse(path)
    top = tree.getroot()
    if top.tag != 'layout':
        return None
    v = Variant(folder, name, path)
    v.namespaces = namespaces
    roots = []
    for child in top:
        if child.tag == 'data':
            v.binding_class = child.get('class')
        elif isinstance(child.tag, str):
            roots.append(child)
    if len(roots) != 1:
        sys.exit('dbc: %s: a <layout> needs exactly one view root' % path)
    v.root_el = roots[0]
    if v.root_el.tag in SKIP:
        sys.exit('dbc: %s: a <%s> root is not supported' % (path, v.root_el.tag))
    return v


def collect_targets(v, binding_layouts):
    """Slots: first the tagged ones in document order (root 0, views holding includes, the
    includes), then the views with an id in document order, as the compiler numbers them."""
    bound, by_id = [], []

    def walk(el, parent_target, is_root):
        if not isinstance(el.tag, str) or el.tag in SKIP:
            return
        idn = id_name(el.get(A_ID))
        if el.tag == 'include':
            layout = re.sub(r'^@layout/', '', el.get(A_LAYOUT) or '')
            if layout in binding_layouts:
                t = Target(el, 'include', binding_layouts[layout], idn)
                t.include_layout = layout
                t.parent = parent_target
                bound.append(t)
            elif idn:
                by_id.append(Target(el, 'id', 'android.view.View', idn))
            return
        holds_include = any(getattr(c, 'tag', None) == 'include' and
                            re.sub(r'^@layout/', '', c.get(A_LAYOUT) or '') in binding_layouts
                            for c in el)
        me = None
        if is_root or holds_include:
            me = Target(el, 'tagged', view_class(el), idn)
            me.orig_tag = el.get(A_TAG)
            bound.append(me)
        elif idn:
            by_id.append(Target(el, 'id', view_class(el), idn))
        for c in el:
            walk(c, me, False)

    walk(v.root_el, None, True)
    for i, t in enumerate(bound + by_id):
        t.index = i
    v.targets = bound + by_id
    for t in v.targets:
        if t.index and t.kind == 'tagged':
            t.el.set(A_TAG, 'binding_%d' % t.index)
    v.root_el.set(A_TAG, '%s/%s_0' % (v.folder, v.name))


def write_layout(v, out_path):
    for prefix, uri in v.namespaces:
        if prefix:
            ET.register_namespace(prefix, uri)
    data = ET.tostring(v.root_el, encoding='unicode')
    # ElementTree declares only the namespaces the root's subtree uses; keep every declared one
    declared = set(re.findall(r'xmlns:(\w+)=', data.split('>', 1)[0]))
    extra = ''.join(' xmlns:%s="%s"' % (p, u) for p, u in v.namespaces if p and p not in declared)
    if extra:
        data = re.sub(r'^(<[\w.:]+)', lambda m: m.group(1) + extra, data, count=1)
    with open(out_path, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n' + data.strip() + '\n')


def qualifier_suffix(folder):
    return ''.join(camel(p, True) for p in folder.split('-')[1:])


def existing(java_src, fqcn):
    base = os.path.join(java_src, *fqcn.split('.'))
    return os.path.exists(base + '.java') or os.path.exists(base + '.kt')


def existing_ctor_fields(java_src, fqcn):
    """The (name, type) parameters of the constructor of an abstract binding that the sources hold."""
    with open(os.path.join(java_src, *fqcn.split('.')) + '.java', encoding='utf-8') as f:
        src = f.read()
    simple = fqcn.rsplit('.', 1)[1]
    m = re.search(r'protected\s+%s\s*\(\s*Object\s+_bindingComponent\s*,\s*View\s+_root\s*,'
                  r'\s*int\s+_localFieldCount\s*(.*?)\)\s*\{' % simple, src, re.S)
    if not m:
        sys.exit('dbc: cannot read the constructor of %s' % fqcn)
    params = [p.split() for p in m.group(1).split(',') if p.strip()]
    return [(p[-1], p[-2]) for p in params]


def tag_reset(t, app_pkg):
    if t.orig_tag is None:
        return 'null'
    m = re.match(r'@string/(\w+)$', t.orig_tag)
    if m:
        return 'root.getResources().getString(%s.R.string.%s)' % (app_pkg, m.group(1))
    return '"%s"' % t.orig_tag.replace('\\', '\\\\').replace('"', '\\"')


def abstract_class(pkg, simple, layout, fields, app_pkg):
    """fields: [(name, type, nullable)] in name order."""
    out = ['package %s;' % pkg, '',
           'import android.view.LayoutInflater;', 'import android.view.View;',
           'import android.view.ViewGroup;', 'import androidx.annotation.NonNull;',
           'import androidx.annotation.Nullable;', 'import androidx.databinding.DataBindingUtil;',
           'import androidx.databinding.ViewDataBinding;', '',
           '/** Generated by stubs/databinding/dbc.py for R.layout.%s. */' % layout,
           'public abstract class %s extends ViewDataBinding {' % simple]
    for name, typ, nullable in fields:
        out += ['  @%s' % ('Nullable' if nullable else 'NonNull'),
                '  public final %s %s;' % (typ, name), '']
    params = ''.join(',\n      %s %s' % (typ, name) for name, typ, _ in fields)
    out += ['  protected %s(Object _bindingComponent, View _root, int _localFieldCount%s) {'
            % (simple, params),
            '    super(_bindingComponent, _root, _localFieldCount);']
    out += ['    this.%s = %s;' % (name, name) for name, _, _ in fields]
    r = '%s.R.layout.%s' % (app_pkg, layout)
    out += ['  }', '',
            '  @NonNull',
            '  public static %s inflate(@NonNull LayoutInflater inflater,' % simple,
            '      @Nullable ViewGroup root, boolean attachToRoot) {',
            '    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());',
            '  }', '',
            '  @NonNull', '  @Deprecated',
            '  public static %s inflate(@NonNull LayoutInflater inflater,' % simple,
            '      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {',
            '    return ViewDataBinding.<%s>inflateInternal(inflater, %s, root, attachToRoot, component);'
            % (simple, r),
            '  }', '',
            '  @NonNull',
            '  public static %s inflate(@NonNull LayoutInflater inflater) {' % simple,
            '    return inflate(inflater, DataBindingUtil.getDefaultComponent());',
            '  }', '',
            '  @NonNull', '  @Deprecated',
            '  public static %s inflate(@NonNull LayoutInflater inflater,' % simple,
            '      @Nullable Object component) {',
            '    return ViewDataBinding.<%s>inflateInternal(inflater, %s, null, false, component);'
            % (simple, r),
            '  }', '',
            '  public static %s bind(@NonNull View view) {' % simple,
            '    return bind(view, DataBindingUtil.getDefaultComponent());',
            '  }', '',
            '  @Deprecated',
            '  public static %s bind(@NonNull View view, @Nullable Object component) {' % simple,
            '    return (%s)bind(component, view, %s);' % (simple, r),
            '  }', '}', '']
    return '\n'.join(out)


def impl_class(pkg, simple, base, v, ctor_fields, app_pkg):
    """ctor_fields: [(name, type)] of the abstract class's constructor, in its order."""
    targets, n = v.targets, len(v.targets)
    includes = [t for t in targets if t.kind == 'include']
    by_field = {t.field: t for t in targets if t.field}
    R = app_pkg + '.R'
    out = ['package %s;' % pkg, '',
           'import android.view.View;', 'import androidx.annotation.NonNull;',
           'import androidx.annotation.Nullable;', '',
           '/** Generated by stubs/databinding/dbc.py for %s/%s.xml. */' % (v.folder, v.name),
           'public class %s extends %s  {' % (simple, base), '',
           '    @Nullable',
           '    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;',
           '    @Nullable',
           '    private static final android.util.SparseIntArray sViewsWithIds;',
           '    static {']
    if includes:
        out.append('        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(%d);' % n)
        parents = []
        for t in includes:
            if t.parent not in parents:
                parents.append(t.parent)
        for p in parents:
            inc = [t for t in includes if t.parent is p]
            out += ['        sIncludes.setIncludes(%d, ' % p.index,
                    '            new String[] {%s},' % ', '.join('"%s"' % t.include_layout for t in inc),
                    '            new int[] {%s},' % ', '.join(str(t.index) for t in inc),
                    '            new int[] {%s});' % ', '.join(
                        '%s.layout.%s' % (R, t.include_layout) for t in inc)]
    else:
        out.append('        sIncludes = null;')
    ids = [t for t in targets if t.kind == 'id']
    if ids:
        out.append('        sViewsWithIds = new android.util.SparseIntArray();')
        out += ['        sViewsWithIds.put(%s.id.%s, %d);' % (
            'android.R' if t.el.get(A_ID).startswith('@android:') else R, t.id, t.index) for t in ids]
    else:
        out.append('        sViewsWithIds = null;')
    out += ['    }']
    private = [t for t in targets if t.field not in dict(ctor_fields) and
               (t.kind != 'id')]
    if private:
        out.append('    // views')
    for t in private:
        out += ['    @NonNull', '    private final %s mboundView%d;' % (t.cls, t.index)]
    for t in targets:
        if t.field and t.field not in dict(ctor_fields):
            sys.stderr.write('dbc: %s: id %s has no field in %s\n' % (v.path, t.id, base))
    out += ['',
            '    public %s(@Nullable androidx.databinding.DataBindingComponent bindingComponent, '
            '@NonNull View root) {' % simple,
            '        this(bindingComponent, root, mapBindings(bindingComponent, root, %d, sIncludes, '
            'sViewsWithIds));' % n,
            '    }',
            '    private %s(androidx.databinding.DataBindingComponent bindingComponent, View root, '
            'Object[] bindings) {' % simple,
            '        super(bindingComponent, root, %d' % len(includes)]
    for name, _ in ctor_fields:
        t = by_field.get(name)
        out.append('            , %s' % ('(%s) bindings[%d]' % (t.cls, t.index) if t else 'null'))
    out.append('            );')

    def ref(t):
        return 'this.' + (t.field if t not in private else 'mboundView%d' % t.index)

    for t in targets:
        if t in private:
            out.append('        %s = (%s) bindings[%d];' % (ref(t), t.cls, t.index))
        if t.kind == 'tagged':
            out.append('        %s.setTag(%s);' % (ref(t), tag_reset(t, app_pkg)))
    for t in includes:
        out.append('        setContainedBinding(%s);' % ref(t))
    k = len(includes)
    out += ['        setRootTag(root);', '        invalidateAll();', '    }', '',
            '    @Override', '    public void invalidateAll() {', '        synchronized(this) {',
            '                mDirtyFlags = 0x%xL;' % (1 << k), '        }']
    out += ['        %s.invalidateAll();' % ref(t) for t in includes]
    out += ['        requestRebind();', '    }', '',
            '    @Override', '    public boolean hasPendingBindings() {',
            '        synchronized(this) {', '            if (mDirtyFlags != 0) {',
            '                return true;', '            }', '        }']
    for t in includes:
        out += ['        if (%s.hasPendingBindings()) {' % ref(t), '            return true;',
                '        }']
    out += ['        return false;', '    }', '']
    if includes:
        out += ['    @Override',
                '    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {',
                '        super.setLifecycleOwner(lifecycleOwner);']
        out += ['        %s.setLifecycleOwner(lifecycleOwner);' % ref(t) for t in includes]
        out += ['    }', '']
    out += ['    @Override',
            '    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {']
    if includes:
        out.append('        switch (localFieldId) {')
        for i, t in enumerate(includes):
            out += ['            case %d :' % i,
                    '                return onChange%d((%s) object, fieldId);' % (i, t.cls)]
        out.append('        }')
    out += ['        return false;', '    }']
    for i, t in enumerate(includes):
        out += ['    private boolean onChange%d(%s binding, int fieldId) {' % (i, t.cls),
                '        if (fieldId == %s.BR._all) {' % app_pkg,
                '            synchronized(this) {',
                '                    mDirtyFlags |= 0x%xL;' % (1 << i),
                '            }', '            return true;', '        }', '        return false;',
                '    }']
    out += ['',
            '    @Override',
            '    public boolean setVariable(int variableId, @Nullable Object variable)  {',
            '        boolean variableSet = true;', '        return variableSet;', '    }', '',
            '    @Override', '    protected void executeBindings() {',
            '        synchronized(this) {', '            mDirtyFlags = 0;', '        }']
    out += ['        executeBindingsOn(%s);' % ref(t) for t in includes]
    out += ['    }', '    // dirty flag',
            '    private  long mDirtyFlags = 0xffffffffffffffffL;', '}', '']
    return '\n'.join(out)


def class_name(v, app_pkg):
    c = v.binding_class
    if not c:
        return '%s.databinding.%sBinding' % (app_pkg, camel(v.name, True))
    if c.startswith('.'):
        return app_pkg + c
    return c if '.' in c else '%s.databinding.%s' % (app_pkg, c)


def main(res, res_out, java_out, java_src):
    manifest = os.path.join(os.path.dirname(os.path.abspath(res)), 'AndroidManifest.xml')
    app_pkg = 'com.dranerio.home'
    if os.path.exists(manifest):
        app_pkg = ET.parse(manifest).getroot().get('package') or app_pkg
    for d in (res_out, java_out):
        if os.path.exists(d):
            shutil.rmtree(d)
    shutil.copytree(res, res_out)
    os.makedirs(java_out)

    layouts = {}  # name -> [Variant]
    for folder in sorted(os.listdir(res)):
        if folder != 'layout' and not folder.startswith('layout-'):
            continue
        for fn in sorted(os.listdir(os.path.join(res, folder))):
            if fn.endswith('.xml'):
                v = parse_binding(folder, fn[:-4], os.path.join(res, folder, fn))
                if v:
                    layouts.setdefault(v.name, []).append(v)
    classes = {name: class_name(vs[0], app_pkg) for name, vs in layouts.items()}
    for name, vs in layouts.items():
        for v in vs:
            collect_targets(v, classes)
            write_layout(v, os.path.join(res_out, v.folder, v.name + '.xml'))

    def emit(fqcn, text):
        pkg, simple = fqcn.rsplit('.', 1)
        d = os.path.join(java_out, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, simple + '.java'), 'w', encoding='utf-8') as f:
            f.write(text)

    count = 0
    for name, vs in sorted(layouts.items()):
        base = classes[name]
        pkg, simple = base.rsplit('.', 1)
        if existing(java_src, base):
            ctor = existing_ctor_fields(java_src, base)
        else:
            # union over the variants, in name order; a type that differs between them is View
            fields = {}
            for v in vs:
                for t in v.targets:
                    if t.field:
                        fields.setdefault(t.field, []).append(t.cls)
            union = []
            for f in sorted(fields):
                types = set(fields[f])
                typ = types.pop() if len(types) == 1 else 'android.view.View'
                union.append((f, typ, len(fields[f]) < len(vs)))
            emit(base, abstract_class(pkg, simple, name, union, app_pkg))
            count += 1
            ctor = [(f, t) for f, t, _ in union]
        for v in vs:
            suffix = '' if len(vs) == 1 or v.folder == 'layout' else qualifier_suffix(v.folder)
            impl = '%s%sImpl' % (base, suffix)
            if not existing(java_src, impl):
                emit(impl, impl_class(pkg, impl.rsplit('.', 1)[1], simple, v, ctor, app_pkg))
                count += 1
    print('dbc: %d binding layouts, %d classes written' % (len(layouts), count))


if __name__ == '__main__':
    if len(sys.argv) != 5:
        sys.exit(__doc__ or 'usage: dbc.py <res> <res out> <java out> <java src>')
    main(*sys.argv[1:])
