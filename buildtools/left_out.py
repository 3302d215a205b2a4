#!/usr/bin/env python3
"""Recomputes left-out.txt (a developers' tool; the build does not run it): compile, add the failing files
and the files that use classes only left-out files declare, repeat until the build compiles.
Usage (from the repo root): python3 buildtools/left_out.py [--fresh]
--fresh starts from the twins that stay out by choice (buildtools/twins.txt) instead of the current list,
so that files which compile now come off it. Each round's Maven log goes to target/left-out-logs/."""
import os, re, subprocess, sys, time
base=os.getcwd(); lst=os.path.join(base,'left-out.txt')
roots=['001_com/src/main/java','002_com/src/main/java','003_v9/src/main/java']
prep=os.path.join(base,'buildtools/prepare.sh')
logs=os.path.join(base,'target/left-out-logs'); os.makedirs(logs,exist_ok=True)
pinned={l.split('#')[0].strip() for l in open(os.path.join(base,'buildtools/twins.txt')) if l.split('#')[0].strip()}
out=pinned|set() if '--fresh' in sys.argv else {l.strip() for l in open(lst) if l.strip() and not l.startswith('#')}
# declarations
decl={}  # path -> set of FQNs
allfiles=[]
for r in roots:
    for d,_,fs in os.walk(os.path.join(base,r)):
        for f in fs:
            if not f.endswith(('.kt','.java')): continue
            p=os.path.relpath(os.path.join(d,f),base); allfiles.append(p)
            s=open(os.path.join(base,p),encoding='utf-8',errors='replace').read()
            m=re.search(r'^\s*package\s+([\w.]+)',s,re.M); pkg=m.group(1) if m else ''
            names=set()
            if f.endswith('.java'): names.add(f.split('.')[0])
            for m in re.finditer(r'^(?:(?:public|internal|private|open|abstract|sealed|data|enum|annotation|inline|value|fun|final|expect|actual)\s+)*(?:class|interface|object|typealias)\s+(\w+)',s,re.M): names.add(m.group(1))
            decl[p]={(pkg+'.'+n if pkg else n) for n in names}
imports={}; aliases={}; words={}; pkgof={}
for p in allfiles:
    s=open(os.path.join(base,p),encoding='utf-8',errors='replace').read()
    imports[p]=set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)',s,re.M))
    aliases[p]=set(re.findall(r'^\s*import\s+[\w.]+\s+as\s+(\w+)',s,re.M))
    # names in string literals and comments are no references
    code=re.sub(r'//[^\n]*|/\*.*?\*/','',re.sub(r'"(?:\\.|[^"\\\n])*"','""',s),flags=re.S)
    words[p]=set(re.findall(r'\b[A-Z]\w*',code))
    m=re.search(r'^\s*package\s+([\w.]+)',s,re.M); pkgof[p]=m.group(1) if m else ''
def propagate(out):
    while True:
        live={q for p in allfiles if p not in out for q in decl[p]}
        dead={q for p in out if p in decl for q in decl[p]}-live
        add=set()
        deadsimple={}
        for q in dead:
            pk,_,n=q.rpartition('.'); deadsimple.setdefault(pk,set()).add(n)
        for p in allfiles:
            if p in out: continue
            # a simple name that the file imports from another package is not the same-package class
            if (deadsimple.get(pkgof[p],set()) & words[p]) - {i.rsplit('.',1)[-1] for i in imports[p]} - aliases[p]: add.add(p); continue
            for i in imports[p]:
                parts=i.split('.')
                if any('.'.join(parts[:k]) in dead for k in range(1,len(parts)+1)): add.add(p); break
        if not add: return
        out|=add
def write(out):
    with open(lst,'w') as f:
        f.write('# Sources left out of the build because they do not compile yet (one path a line; the list only shrinks).\n')
        for p in sorted(out): f.write(p+'\n')
rnd=0
while True:
    rnd+=1
    propagate(out); write(out)
    t=time.time()
    subprocess.run(['bash',prep,base,os.path.expanduser('~/.m2/repository/org/projectlombok/lombok/1.18.36/lombok-1.18.36.jar')],check=True,stdout=subprocess.DEVNULL)
    r=subprocess.run(['mvn','-B','-o','-Dexec.skip','compile'],cwd=base,capture_output=True,text=True)
    log=r.stdout
    open(f'{logs}/round{rnd}.log','w').write(log)
    bad=set()
    for m in re.finditer(r'^\[ERROR\] (?:file://)?'+re.escape(base)+'/target/src/(\S+?\.(?:kt|java)):[\[\d]',log,re.M): bad.add(m.group(1))
    bad2=set(bad)
    # a redeclared class: leave the .2 twin out, keep the other
    for m in re.finditer(r'^\[ERROR\] (?:file://)?'+re.escape(base)+'/target/src/(\S+?\.kt):\S+ (Redeclaration|Conflicting overloads|Conflicting declarations)',log,re.M):
        p=m.group(1)
        if '.2.' not in p and any(q.startswith(p.rsplit('.',1)[0]+'.2.') for q in bad): bad2.discard(p)
    print(f'round {rnd}: {time.time()-t:.0f}s rc={r.returncode} failing={len(bad2)} out={len(out)}',flush=True)
    if r.returncode==0: break
    if not bad2:
        print('failed without file errors; see log'); break
    out|=bad2
write(out)
