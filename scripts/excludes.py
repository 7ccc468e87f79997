#!/usr/bin/env python3
"""Keeps the pom's exclude list of first-commit files that don't compile yet.

  scripts/excludes.py          compile what the pom builds; list the errors (exit 1 on any)
  scripts/excludes.py shrink   also try every excluded file; those that now compile leave the list,
                               the others stay with the first error javac gives for them as reason
                               (in the pom and in the README's list); a file that stays out on purpose
                               gives its reason in scripts/left-out.txt ("path: reason" lines), put first
  scripts/excludes.py FILE...  compile what the pom builds with these excluded files too; list the errors
Run `mvn -q generate-sources` once first (it fetches and unpacks the AARs); R.java is made anew each time
from the res/ as it is, in a folder of this run's own, so that several runs may go at once.
"""
import atexit, glob, os, re, shutil, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
pom = os.path.join(root, 'pom.xml')
BEGIN, END = '<!-- excludes: begin -->', '<!-- excludes: end -->'
SRC = ['src/main/java', 'stubs']


def classpath():
    out = tempfile.mktemp()
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out],
                   cwd=root, check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(':') if not j.endswith('.aar')]
    os.remove(out)
    return ':'.join(jars + sorted(glob.glob(os.path.join(root, 'target/aar-libs/*/classes.jar'))
                           + glob.glob(os.path.join(root, 'target/aar-libs/*/libs/*.jar'))))


def read_excludes():
    s = open(pom, encoding='utf-8').read()
    block = s[s.index(BEGIN) + len(BEGIN):s.index(END)]
    return re.findall(r'<exclude>([^<]+)</exclude>', block)


def write_excludes(reasons):
    s = open(pom, encoding='utf-8').read()
    lines = ''.join('\n            <exclude>%s</exclude> <!-- %s -->' % (f, r)
                    for f, r in sorted(reasons.items()))
    s = s[:s.index(BEGIN) + len(BEGIN)] + lines + '\n            ' + s[s.index(END):]
    open(pom, 'w', encoding='utf-8').write(s)


def write_readme(reasons):
    """The README's list of the first-commit files left out, kept the same as the pom's."""
    readme = os.path.join(root, 'README.md')
    s = open(readme, encoding='utf-8').read()
    b, e = '<!-- not built: begin -->', '<!-- not built: end -->'
    lines = ''.join('\n- `%s`: %s' % (f, r) for f, r in sorted(reasons.items()))
    s = s[:s.index(b) + len(b)] + lines + '\n' + s[s.index(e):]
    open(readme, 'w', encoding='utf-8').write(s)


def javac(files, cp):
    with tempfile.TemporaryDirectory() as out:
        argf = os.path.join(out, 'files')
        open(argf, 'w').write('\n'.join(files))
        p = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-proc:none',
                            '-d', out, '-cp', cp, '@' + argf], cwd=root, capture_output=True, text=True)
    errors = {}
    for block in re.split(r'\n(?=\S+\.java:\d+: error: )', p.stderr):
        m = re.match(r'(\S+\.java):\d+: error: (.*)', block)
        if m:
            sym = re.search(r'^\s*symbol:\s*(.*)', block, re.M)
            errors.setdefault(os.path.relpath(os.path.join(root, m.group(1)), root), m.group(2) + (': ' + sym.group(1) if sym else ''))
    return p.returncode, errors, p.stderr


def r_java(out):
    res = []
    for d in sorted(glob.glob(os.path.join(root, 'target/aar-libs/*/res'))):
        if os.listdir(d) and not d.endswith('/androidx.test.monitor/res'):
            res += ['-S', d]
    pkgs = [re.search(r'package="([^"]+)"', open(os.path.join(os.path.dirname(d), 'AndroidManifest.xml')).read()).group(1)
            for d in res[1::2]]
    p = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                        '-M', os.path.join(root, 'src/main/AndroidManifest.xml'), '-S', os.path.join(root, 'src/main/res'),
                        '-A', os.path.join(root, 'src/main/assets')]
                       + res + ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', out,
                                '--extra-packages', ':'.join(pkgs)], capture_output=True, text=True)
    if p.returncode:
        sys.exit('aapt failed:\n' + p.stderr)
    return sorted(os.path.relpath(f, root) for f in glob.glob(os.path.join(out, '**/*.java'), recursive=True))


def main():
    shrink = sys.argv[1:] == ['shrink']
    cp = classpath()
    excluded = set(read_excludes())
    rdir = tempfile.mkdtemp()
    atexit.register(shutil.rmtree, rdir, True)
    files = sorted(os.path.relpath(f, root) for d in SRC for f in glob.glob(os.path.join(root, d, '**/*.java'), recursive=True))
    rfiles = r_java(rdir)
    extra = [os.path.relpath(os.path.abspath(f), root) for f in sys.argv[1:] if not shrink]
    main_files = [f for f in files if not (f.startswith('src/main/java/') and f[len('src/main/java/'):] in excluded)]
    if not shrink:
        rc, errors, log = javac(sorted(set(main_files + extra)) + rfiles, cp)
        sys.stdout.write(log)
        sys.exit(1 if rc else 0)
    trying = set(files)
    reasons = {}
    while True:
        rc, errors, log = javac(sorted(trying) + rfiles, cp)
        if rc == 0:
            break
        bad = {f for f in errors if f in trying}
        if not bad:
            sys.stdout.write(log)
            sys.exit('javac failed with no file to blame')
        for f in bad:
            reasons.setdefault(f, errors[f])
        trying -= bad
    new = {}
    why = {}
    left_out = os.path.join(root, 'scripts', 'left-out.txt')
    if os.path.exists(left_out):
        for line in open(left_out, encoding='utf-8'):
            if ': ' in line and not line.startswith('#'):
                path, reason = line.rstrip('\n').split(': ', 1)
                why[path] = reason
    for f, r in reasons.items():
        rel = f[len('src/main/java/'):] if f.startswith('src/main/java/') else None
        if rel is None or rel not in excluded and excluded:
            print('NOT COMPILING (was in the build): %s: %s' % (f, r))
        if rel is not None:
            first = re.sub(r'\s+', ' ', r).replace('--', '-')[:150]
            new[rel] = why[rel] + ' (javac: ' + first + ')' if rel in why else first
    write_excludes(new)
    write_readme(new)
    print('excluded: %d (was %d), building %d files' % (len(new), len(excluded), len(files) - len(new)))


main()
