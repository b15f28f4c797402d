#!/usr/bin/env bash
# Build step run by the pom (process-classes): ARouter's route tables. ARouter's RouteProcessor
# runs on the compiled @Route classes of both languages, and its copy is adapted to androidx's
# Fragment the way Jetifier adapts it. The tables are compiled into target/classes, from where
# RouteRegistry adds them at start.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
CP=$(cat $T/compile.classpath)
classes=$(grep -rl '@Route(' $T/staged-src | sed -e "s#^$T/staged-src/##" -e 's#\.\(java\|kt\)$##' -e 's#/#.#g')
[ -n "$classes" ] || exit 0
mkdir -p $T/processor
rm -rf $T/routes-src && mkdir -p $T/routes-src
python3 - "$(tr ':' '\n' <<< "$CP" | grep arouter-compiler)" $T/processor/arouter-compiler.jar <<'EOF'
import sys, zipfile
old, new = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], 'w') as dst:
    for item in src.infolist():
        data = src.read(item)
        if item.filename.endswith('.class'):
            data = data.replace(len(old).to_bytes(2, 'big') + old, len(new).to_bytes(2, 'big') + new)
        dst.writestr(item, data)
EOF
javac -proc:only -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor \
  -processorpath $T/processor/arouter-compiler.jar:$CP -AAROUTER_MODULE_NAME=app \
  -cp $T/classes:$CP -s $T/routes-src $classes
javac -proc:none -nowarn -encoding UTF-8 -d $T/classes -cp $T/classes:$CP $(find $T/routes-src -name '*.java')
