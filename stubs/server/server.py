"""Stand-in for the app's own servers, which can't be had. One port serves every host's paths:
- the translation API (ApiTranslator, request/*.kt: /v1/mt/*, /v1/speech/tts, the realtime
  WebSocket /v2/mt/ws) and the moderation check TPApi calls (/api/v1/baidu/ai);
- the Baidu-style endpoints (token, text, speech, picture, document create/query, realtime WebSocket);
- the pay/user server (com.tools.pay.**, payment.core), PayTool's black-area check;
- the phone-login gateway (login/callback/PhoneLoginApi.kt).
Every answer is computed from the request: dict.tsv translates word by word and marks what it can't
as [word]; languages.json, phrasebook.json and skus.json hold the lists; pictures are read with
tesseract and drawn back with ImageMagick's convert, speech is recognised with pocketsphinx (English
model) and made with espeak-ng, documents are translated into an HTML result file.
The user is a non-VIP user, signed in only once a pay channel or the phone login signs in (a sign-out
ends that); no payment is ever completed (creating or verifying one answers an error envelope, which
the pay code treats as unpaid). No key or signature is checked.
One path is shared: POST /api/v1/user/login is the pay server's sign-in with a pay channel's code when it
carries `thirdPlatformCode`, the gateway's one-key login when it carries `tk` or a body `accessToken`,
and otherwise the pay server's device registration (header `Register: true`). The pay server tells
users apart by a header whose name holds "token" (or Authorization), the gateway by its `tk` query.
Generated files (translated pictures, voices, documents, offline packs) are served at /files/<name>,
with URLs on the Host the request came to.
Start: python3 stubs/server/server.py --port PORT (0 takes a free port); it prints one line when ready.
"""
import argparse
import base64
import hashlib
import html
import io
import json
import os
import re
import struct
import subprocess
import tempfile
import threading
import uuid
import wave
import zipfile
from email import message_from_bytes
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = tempfile.mkdtemp(prefix="stand-in-files-")  # generated results, served at /files/<name>
BAIDU_CODES = {"ja": "jp", "ko": "kor", "fr": "fra", "es": "spa"}  # Baidu's codes where they differ from the API's
ALIASES = dict({v: k for k, v in BAIDU_CODES.items()}, **{"zh-cn": "zh", "zh-hans": "zh"})
NO_SPACES = {"zh", "ja"}
TO_ASCII = dict(zip("，。？！：；（）", ",.?!:;()"))
TESSERACT = {"en": "eng", "zh": "chi_sim", "ja": "jpn", "ko": "kor", "fr": "fra", "es": "spa", "de": "deu", "ru": "rus"}
ESPEAK = {"en": "en-us", "zh": "cmn", "ja": "ja", "ko": "ko", "fr": "fr-fr", "es": "es", "de": "de", "ru": "ru"}
ASR_MODEL = "/usr/share/pocketsphinx/model/en-us"  # Debian's pocketsphinx-en-us: English speech only


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return f.read() if name.endswith(".tsv") else json.load(f)


# ---------------------------------------------------------------- dictionary
DICT_TEXT = load("dict.tsv")
LINES = [line.split("\t") for line in DICT_TEXT.splitlines() if line.strip()]
COLUMNS, ROWS = LINES[0], LINES[1:]
INDEX = {lang: {} for lang in COLUMNS}  # lang -> phrase -> row
for r, row in enumerate(ROWS):
    for lang, cell in zip(COLUMNS, row):
        for variant in filter(None, cell.split("|")):
            INDEX[lang].setdefault(variant.lower(), r)


def lang_of(code):
    code = (code or "auto").lower()
    return ALIASES.get(code, code.split("-")[0])


def detect(text):
    if re.search(r"[\u3040-\u30ff]", text):
        return "ja"
    if re.search(r"[\uac00-\ud7af]", text):
        return "ko"
    if re.search(r"[\u4e00-\u9fff]", text):
        return "zh"
    words = re.findall(r"[^\W\d_]+'?[^\W\d_]*", text.lower())
    hits = {lang: sum(w in INDEX[lang] for w in words) for lang in COLUMNS if lang not in NO_SPACES}
    return max(hits, key=lambda lang: (hits[lang], lang == "en"))


def tokens(line, src):
    """Splits a line into ("row", dictionary row), ("keep", punctuation or number) and ("unknown", text) pieces,
    taking the longest dictionary phrase at each place (in characters for zh/ja, in words otherwise)."""
    index, out, i = INDEX.get(src, {}), [], 0
    spaced = src not in NO_SPACES
    items = re.findall(r"[^\W_]+(?:['-][^\W_]+)*|[^\w\s]", line) if spaced else [c for c in line if not c.isspace()]
    while i < len(items):
        for n in range(min(8, len(items) - i), 0, -1):
            phrase = (" " if spaced else "").join(items[i:i + n]).lower()
            if phrase in index:
                out.append(("row", index[phrase]))
                i += n
                break
        else:
            item, i = items[i], i + 1
            kind = "unknown" if item[0].isalpha() else "keep"
            if not spaced and out and out[-1][0] == kind and out[-1][1][-1].isalnum() == item.isalnum():
                out[-1] = (kind, out[-1][1] + item)  # one piece for a run of unknown characters or digits
            else:
                out.append((kind, item))
    return out


def translate(text, src, dst):
    """Word-by-word translation; returns (source language, translation). Unknown words become [word]."""
    src, dst = lang_of(src), lang_of(dst)
    if src == "auto":
        src = detect(text)
    if src == dst:
        return src, text
    col = COLUMNS.index(dst) if dst in COLUMNS else -1
    to_cjk = {v: k for k, v in TO_ASCII.items()}
    lines = []
    for line in text.split("\n"):
        parts = []
        for kind, value in tokens(line, src):
            if kind == "row":
                word = ROWS[value][col].split("|")[0] if col >= 0 else "[%s]" % ROWS[value][COLUMNS.index(src)].split("|")[0]
                if word:
                    parts.append(word)
            elif kind == "keep" and not value[0].isalnum() and parts:  # punctuation sticks to the word before it
                value = "".join(to_cjk.get(c, c) if dst in NO_SPACES else TO_ASCII.get(c, c) for c in value)
                parts[-1] += value
            else:
                parts.append(value if kind == "keep" else "[%s]" % value)
        out = ("" if dst in NO_SPACES else " ").join(parts)
        if dst not in NO_SPACES and (line[:1].isupper() or src in NO_SPACES):
            out = out[:1].upper() + out[1:]
        lines.append(out)
    return src, "\n".join(lines)


# ---------------------------------------------------------------- tools (Debian packages, as CLIs)
def run(args):
    """A tool's standard output; b'' when the tool is missing or fails to finish."""
    try:
        return subprocess.run(args, capture_output=True, timeout=120).stdout
    except (OSError, subprocess.TimeoutExpired):
        return b""


def speak(text, lang, female=True):
    """WAV bytes of the text read by espeak-ng, or b'' when espeak-ng has no voice for the language."""
    voice = ESPEAK.get(lang_of(lang))
    if not voice or not text.strip():
        return b""
    with tempfile.NamedTemporaryFile(suffix=".wav") as f:  # a file, so that the WAV header holds the real length
        run(["espeak-ng", "-w", f.name, "-v", voice + ("+f3" if female else ""), re.sub(r"[\[\]]", "", text)])
        return f.read()


def recognise(wav_bytes, lang):
    """Text pocketsphinx hears in a WAV (any rate, mono 16-bit); '' for languages without a model."""
    if lang_of(lang) not in ("en", "auto") or not os.path.isdir(ASR_MODEL):
        return ""
    with wave.open(io.BytesIO(wav_bytes)) as w:
        rate, pcm = w.getframerate(), w.readframes(w.getnframes())
    return recognise_pcm(pcm, rate)


def recognise_pcm(pcm, rate=16000):
    if rate != 16000:
        pcm = resample(pcm, rate)
    with tempfile.NamedTemporaryFile(suffix=".wav") as f:
        with wave.open(f.name, "wb") as w:
            w.setnchannels(1), w.setsampwidth(2), w.setframerate(16000), w.writeframes(pcm)
        out = run(["pocketsphinx_continuous", "-infile", f.name, "-logfn", os.devnull, "-hmm", ASR_MODEL + "/en-us",
                   "-lm", ASR_MODEL + "/en-us.lm.bin", "-dict", ASR_MODEL + "/cmudict-en-us.dict"])
    return " ".join(out.decode("utf-8", "replace").split())


def resample(pcm, rate):
    samples = struct.unpack("<%dh" % (len(pcm) // 2), pcm[:len(pcm) // 2 * 2])
    step = rate / 16000
    return struct.pack("<%dh" % int(len(samples) / step), *(samples[int(i * step)] for i in range(int(len(samples) / step))))


def ocr(path, lang="auto"):
    """Text lines tesseract reads in a picture: [(text, left, top, width, height)]."""
    tess = TESSERACT.get(lang_of(lang))
    tess = tess if tess in TESS_LANGS else "eng+chi_sim"
    rows = run(["tesseract", path, "-", "-l", tess, "tsv"]).decode("utf-8", "replace").splitlines()[1:]
    lines = {}
    for row in rows:
        f = row.split("\t")
        if len(f) == 12 and f[0] == "5" and f[11].strip():
            key, (x, y, w, h) = (f[2], f[3], f[4]), map(int, f[6:10])
            text, l, t, r, b = lines.get(key, ("", x, y, x + w, y + h))
            lines[key] = ((text + " " + f[11]).strip(), min(l, x), min(t, y), max(r, x + w), max(b, y + h))
    cjk = r"([\u3000-\u9fff\uac00-\ud7af，。？！])"
    return [(re.sub(cjk + r" (?=[\u3000-\u9fff\uac00-\ud7af，。？！])", r"\1", t), l, tp, r - l, b - tp)
            for t, l, tp, r, b in lines.values()]


FONT = run(["fc-match", "-f", "%{file}", "sans:lang=zh-cn"]).decode() or "DejaVu-Sans"


def paste(path, boxes, out_path):
    """Draws each translated line over its box with ImageMagick's convert; writes a PNG."""
    args = ["convert", path, "-font", FONT]
    for text, x, y, w, h in boxes:
        safe = text.replace("%", "%%").replace("\\", "\\\\")
        safe = " " + safe if safe.startswith("@") else safe  # a leading @ would make convert read a file
        args += ["-fill", "white", "-draw", "rectangle %d,%d %d,%d" % (x, y, x + w, y + h),
                 "-fill", "black", "-pointsize", str(max(8, int(h * 0.8))), "-annotate", "+%d+%d" % (x, y + int(h * 0.85)), safe]
    run(args + ["png:" + out_path])


def picture(image_bytes, src, dst):
    """OCR + translate + paste. Returns (src, lines [(src, dst, box)], png bytes) or None when no text is read."""
    fd, path = tempfile.mkstemp()
    with os.fdopen(fd, "wb") as f:
        f.write(image_bytes)
    try:
        lines = ocr(path, src)
        if not lines:
            return None
        found = lang_of(src) if lang_of(src) != "auto" else detect(" ".join(t for t, *_ in lines))
        done = [(t, translate(t, found, dst)[1], box) for t, *box in lines]
        out = path + ".png"
        paste(path, [(d, *box) for _, d, box in done], out)
        with open(out, "rb") as f:
            png = f.read()
        os.remove(out)
        return found, done, png
    finally:
        os.remove(path)


def document_text(data, fmt):
    """Paragraphs of a document's text, or None for a format it can't read."""
    fmt = (fmt or "").lower()
    if fmt in ("txt", "text"):
        return data.decode("utf-8", "replace").splitlines()
    if fmt in ("html", "htm", "xml"):
        text = re.sub(r"(?is)<(script|style).*?</\1>|<[^>]+>", "\n", data.decode("utf-8", "replace"))
        return [html.unescape(t) for t in text.splitlines()]
    if fmt == "pdf":
        with tempfile.NamedTemporaryFile(suffix=".pdf") as f:
            f.write(data), f.flush()
            return run(["pdftotext", "-layout", f.name, "-"]).decode("utf-8", "replace").splitlines()
    parts = {"docx": (r"word/document\.xml", "w:p", "w:t"), "pptx": (r"ppt/slides/slide\d+\.xml", "a:p", "a:t"),
             "xlsx": (r"xl/sharedStrings\.xml", "si", "t")}.get(fmt)
    if not parts:
        return None
    try:
        with zipfile.ZipFile(io.BytesIO(data)) as z:
            names = sorted(n for n in z.namelist() if re.fullmatch(parts[0], n))
            xml = "".join(z.read(n).decode("utf-8", "replace") for n in names)
    except zipfile.BadZipFile:
        return None
    paras = re.findall(r"<%s[ >].*?</%s>" % (parts[1], parts[1]), xml, re.S)
    return [html.unescape("".join(re.findall(r"<%s(?: [^>]*)?>([^<]*)</%s>" % (parts[2], parts[2]), p))) for p in paras]


# ---------------------------------------------------------------- data answers
LANGUAGES = load("languages.json")
PHRASEBOOK = load("phrasebook.json")
SKUS = load("skus.json")
TESS_LANGS = set(run(["tesseract", "--list-langs"]).decode().split())
VOICES = set(run(["espeak-ng", "--voices"]).decode().split())


def language_list():
    out = []
    for lang in LANGUAGES:
        code = lang["code"]
        has_dict = code in COLUMNS
        out.append(dict(lang, airplane_support=has_dict, tts_support=ESPEAK.get(code) in VOICES,
                        image_support=TESSERACT.get(code) in TESS_LANGS, voice_support=code in ("zh", "en"),
                        doc_support=has_dict, realtime_support=code == "en" and os.path.isdir(ASR_MODEL), phrasebook_support=has_dict))
    return out


def offline_pack(lang):
    """Zip of the en<->lang dictionary as the app unpacks it: <name>/dict.en_<lang>_<version>/dict.tsv."""
    version = hashlib.sha1(DICT_TEXT.encode()).hexdigest()[:8]
    name = "offline_en_%s_%s" % (lang, version)
    path = os.path.join(FILES, name + ".zip")
    if not os.path.exists(path):
        en, other = COLUMNS.index("en"), COLUMNS.index(lang)
        rows = ["en\t" + lang] + ["%s\t%s" % (r[en], r[other]) for r in ROWS if r[en] and r[other]]
        with zipfile.ZipFile(path, "w") as z:
            z.writestr("%s/dict.en_%s_%s/dict.tsv" % (name, lang, version), "\n".join(rows) + "\n")
    return name + ".zip"


def save_file(ext, data):
    name = uuid.uuid4().hex + "." + ext
    with open(os.path.join(FILES, name), "wb") as f:
        f.write(data)
    return name


# ---------------------------------------------------------------- pay / user state
STATE_LOCK = threading.Lock()
USERS = {}  # identity -> what the user's logins told the server
DOC_JOBS = {}  # id -> {"status", "file"}


def user_of(identity):
    with STATE_LOCK:
        info = USERS.setdefault(identity, {})
    digest = hashlib.sha1(identity.encode()).hexdigest()
    third = info.get("third") or ""  # no pay channel or phone signed in yet
    return {"id": digest[:16], "bizId": digest[16:28], "name": info.get("name") or "user" + digest[:6],
            "nickName": info.get("name") or "user" + digest[:6], "avatar": "", "isVip": 0, "isOld": 0,
            "isForeverVip": 0, "vipExpireTime": 0, "openId": info.get("openId"),
            "paymentThirdPlatformUserId": third, "phoneNum": info.get("phone")}


def skus(page):
    out = []
    for sku in SKUS["skus"]:
        if page and sku.get("page") != page:
            continue
        for channel in SKUS["payChannels"]:
            item = {k: v for k, v in sku.items() if k != "page"}
            item.update(id="%s_%d" % (sku["id"], channel), payChannel=channel,
                        thirdSkuId=sku["id"] if channel in (5, 7) else None)
            out.append(item)
    return out


def api(data=None, code=200, detail="ok"):
    return {"code": code, "detail": detail, "data": data}


def pay(data=None, code=200, error_code=None, msg="success"):
    ok = code == 200
    return {"message": {"code": code, "errorCode": error_code, "msg": msg, "success": ok}, "success": ok, "data": data}


def baidu_error(code, msg):
    return {"error_code": code, "error_msg": msg}


# ---------------------------------------------------------------- routes: (method, path pattern) -> handler(req, *groups)
def r_text(req):
    src, out = translate(req.json.get("text", ""), "auto", req.json.get("to_lang", "en"))
    return api({"from_lang": src, "to_lang": req.json.get("to_lang", "en"), "from_text": req.json.get("text", ""), "to_text": out})


def r_audio(req):
    src, dst = req.json.get("from_lang", "en"), req.json.get("to_lang", "zh")
    heard = recognise(base64.b64decode(req.json.get("base64_audio", "")), src)
    if not heard:
        return api(None, 422, "no speech recognised (pocketsphinx has a model for en only)")
    out = translate(heard, src, dst)[1]
    voice = speak(out, dst)
    return api({"from_lang": "en" if src == "auto" else src, "to_lang": dst, "from_text": heard, "to_text": out,
                "url": req.url("/files/" + save_file("wav", voice)) if voice else ""})


def r_image(req):
    dst = req.json.get("to_lang", "zh")
    result = picture(base64.b64decode(req.json.get("base64_image", "")), "auto", dst)
    if not result:
        return api(None, 422, "no text found in the picture")
    src, lines, png = result
    url = req.url("/files/" + save_file("png", png)) if req.json.get("overlay") else ""
    return api({"from_lang": src, "to_lang": dst, "from_text": "\n".join(s for s, _, _ in lines),
                "to_text": "\n".join(d for _, d, _ in lines), "url": url})


def r_tts(req):
    voice = speak(req.json.get("text", ""), req.json.get("lang", "en"), req.json.get("gender", "FEMALE") == "FEMALE")
    if not voice:
        return api(None, 422, "no voice for language " + str(req.json.get("lang")))
    return api({"base64_audio": base64.b64encode(voice).decode()})


def r_languages(req):
    all_ = language_list()
    return api({"all": all_, "mainstream": [x for x in all_ if x["mainstream"]]})


def r_airplane(req, lang):
    lang = lang_of(lang)
    if lang not in COLUMNS or lang == "en":
        return api(None, 404, "no offline package for " + lang)
    return api({"url": req.url("/files/" + offline_pack(lang)), "lang": lang})


def r_phrase_groups(req):
    ui = "zh" if req.q.get("locale", "zh").startswith("zh") else "en"
    return api([{"cid": g["cid"], "category": g["category"].get(ui, g["category"]["en"]), "icon": "",
                 "count": len(g["phrases"]), "kind": 0} for g in PHRASEBOOK])


def r_phrases(req, cid):
    group = next((g for g in PHRASEBOOK if g["cid"] == cid), None)
    if group is None:
        return api(None, 404, "no phrasebook " + cid)
    src = req.q.get("from_lang", "en") if req.q.get("from_lang", "auto") != "auto" else "en"
    dst = req.q.get("to_lang", "zh")
    return api([{"from_lang": translate(p, "en", src)[1], "to_lang": translate(p, "en", dst)[1]} for p in group["phrases"]])


def r_moderation(req):
    text = req.form.get("text", "")
    return {"result": json.dumps({"conclusionType": 1 if text.strip() else 4,
                                  "conclusion": "合规" if text.strip() else "审核失败"}, ensure_ascii=False)}


def r_baidu_token(req):
    if req.q.get("grant_type") != "client_credentials":
        return {"error": "unsupported_grant_type", "error_description": "grant_type must be client_credentials"}
    seed = req.q.get("client_id", "") + ":" + req.q.get("client_secret", "")
    return {"access_token": "24." + hashlib.sha1(seed.encode()).hexdigest(), "expires_in": 2592000, "scope": "stand-in"}


def r_baidu_text(req):
    q = req.json.get("q", "")
    src = req.json.get("from", "auto")
    src = detect(q) if lang_of(src) == "auto" else lang_of(src)
    pairs = [{"src": line, "dst": translate(line, src, req.json.get("to", "en"))[1]} for line in q.split("\n")]
    return {"result": {"from": BAIDU_CODES.get(src, src), "to": req.json.get("to", "en"), "trans_result": pairs}, "log_id": uuid.uuid4().int >> 80}


def r_baidu_speech(req):
    src, dst = req.json.get("from", "en"), req.json.get("to", "zh")
    heard = recognise(base64.b64decode(req.json.get("voice", "")), src)
    if not heard:
        return baidu_error(31101, "no speech recognised (pocketsphinx has a model for en only)")
    out = translate(heard, src, dst)[1]
    return {"result": {"source": heard, "target": out, "target_tts": base64.b64encode(speak(out, dst)).decode()}}


def r_baidu_picture(req):
    image = req.files.get("image", b"")
    result = picture(image, req.form.get("from", "auto"), req.form.get("to", "zh"))
    if not result:
        return dict(baidu_error(69001, "no text found in the picture"), data=None)
    src, lines, png = result
    return {"error_code": 0, "error_msg": "success", "data": {
        "from": BAIDU_CODES.get(src, src), "to": req.form.get("to", "zh"), "sumSrc": "\n".join(s for s, _, _ in lines),
        "sumDst": "\n".join(d for _, d, _ in lines),
        "content": [{"src": s, "dst": d, "rect": "%d %d %d %d" % tuple(box)} for s, d, box in lines],
        "pasteImg": base64.b64encode(png).decode() if req.form.get("paste", "0") != "0" else ""}}


def r_doc_create(req):
    inp = req.json.get("input", {})
    job_id = uuid.uuid4().hex
    DOC_JOBS[job_id] = {"status": "Running"}
    args = (job_id, base64.b64decode(inp.get("content", "")), inp.get("format"), inp.get("filename") or "document",
            req.json.get("from", "auto"), req.json.get("to", "en"), req.url(""))
    threading.Thread(target=doc_job, args=args, daemon=True).start()
    return {"result": {"id": job_id}, "log_id": uuid.uuid4().int >> 80}


def doc_job(job_id, data, fmt, filename, src, dst, base):
    paras = document_text(data, fmt)
    if not paras or not any(p.strip() for p in paras):
        DOC_JOBS[job_id] = {"status": "Failed", "reason": "no text could be read from this %s file" % fmt}
        return
    found = lang_of(src) if lang_of(src) != "auto" else detect("\n".join(paras))
    body = "\n".join("<p>%s</p>" % html.escape(translate(p, found, dst)[1]) for p in paras if p.strip())
    title = os.path.splitext(filename)[0]
    page = ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body>\n%s\n</body></html>\n'
            % (html.escape(title), body)).encode()
    name = save_file("html", page)
    DOC_JOBS[job_id] = {"status": "Succeeded", "file": {"format": "html", "filename": title + ".html",
                                                        "size": len(page), "url": base + "/files/" + name}}


def r_doc_query(req):
    job = DOC_JOBS.get(req.json.get("id", ""))
    if job is None:
        return baidu_error(282003, "no such task: " + str(req.json.get("id")))
    data = {"id": req.json.get("id"), "status": job["status"], "reason": job.get("reason", "")}
    if "file" in job:
        data["output"] = {"files": [job["file"]]}
    return {"result": {"data": data}, "log_id": uuid.uuid4().int >> 80}


def r_user_login(req):
    with STATE_LOCK:
        info = USERS.setdefault(req.identity, {})
        if "thirdPlatformCode" in req.q:  # pay server: sign-in with a pay channel's authorization code
            code = req.q.get("thirdPlatformCode", "")
            if not code:
                return pay(None, 300, "H3018", "thirdPlatformCode is empty")
            info.update(third="t%s-%s" % (req.q.get("type", "0"), hashlib.sha1(code.encode()).hexdigest()[:12]),
                        openId=hashlib.md5(code.encode()).hexdigest())
            return pay(None)
        if "tk" in req.q or "accessToken" in req.json:  # phone-login gateway: one-key login with the auth token
            token = str(req.json.get("accessToken") or "")
            if not token:
                return dict(pay(None, 400, "P4001", "accessToken is empty"), code=400, msg="accessToken is empty")
            digits = str(int(hashlib.sha1(token.encode()).hexdigest(), 16))[-8:]
            info.update(phone="1" + digits[:2] + "****" + digits[-4:], name="手机用户" + digits[-4:], third="phone-" + digits)
            data = {"token": hashlib.sha1((req.identity + token).encode()).hexdigest(), "phone": info["phone"]}
            return dict(pay(data), code=200, msg="success")
    return pay(None)  # pay server: device registration (header Register: true)


def r_send_sms(req):
    return dict(pay({"sent": True, "expireSeconds": 300}), code=200, msg="success")


def r_logout(req):
    with STATE_LOCK:  # the pay channel's or the phone's sign-in ends; the device's user stays
        for key in ("third", "openId", "name", "phone"):
            USERS.get(req.identity, {}).pop(key, None)
    return pay(None)


def r_cancel(req):
    with STATE_LOCK:
        USERS.pop(req.identity, None)
    return pay(True)


def r_stop_time(req):
    user = user_of(req.identity)
    return pay({"isExpired": user["vipExpireTime"] > 0 and not user["isVip"]})


def r_subscribe_info(req):
    channel = req.q.get("payChannel")
    return pay({"nextTime": None, "amount": None, "payChannel": int(channel) if channel else None, "renewalStatus": 0})


def r_create_payment(req):
    sku = req.json.get("skuId", "")
    known = any(s["id"] == sku for s in skus(None))
    return pay(None, 402 if known else 404, "P4020" if known else "P4040",
               "payment for %s can't be completed by the stand-in billing" % sku if known else "no such sku " + sku)


def r_verify(req):
    token = req.json.get("purchaseToken") or req.json.get("originalJson") or ""
    return pay(False, 402, "P4021", "purchase %s not verified: the stand-in billing completes no payment"
               % hashlib.sha1(token.encode()).hexdigest()[:8])


def r_unsubscribe(req):
    return pay(False, 400, "H4040", "no subscription to cancel on channel %s" % req.q.get("payChannel"))


def r_refund(req):
    return pay(None, 400, "H4050", "no order %s to refund" % req.json.get("payOrderId"))


def r_audit(req):
    return pay(None, 400, "H4060", "no VIP account named %s" % req.json.get("name"))


def r_ali_auth(req):
    target = hashlib.sha1(req.identity.encode()).hexdigest()[:16]
    return pay({"authInfo": "apiname=com.alipay.account.auth&app_id=stand-in&method=alipay.open.auth.sdk.code.get"
                            "&scope=kuaijie&target_id=" + target})


def r_sign_info(req):
    body = req.json if isinstance(req.json, list) else []
    return [{"id": hashlib.sha1(json.dumps(x, sort_keys=True).encode()).hexdigest()[:12], "pkg": x.get("pkg"),
             "token": x.get("token"), "isSign": False} for x in body]


def r_black_area(req):
    return pay({"isBlack": False, "ip": req.client_address[0]})  # the stand-in knows no black areas


ROUTES = [
    ("POST", r"/v1/mt/text", r_text), ("POST", r"/v1/mt/audio", r_audio), ("POST", r"/v1/mt/image", r_image),
    ("POST", r"/v1/speech/tts", r_tts), ("GET", r"/v1/mt/supported_languages", r_languages),
    ("GET", r"/v1/mt/airplane/([^/]+)", r_airplane), ("GET", r"/v1/mt/phrasebooks", r_phrase_groups),
    ("GET", r"/v1/mt/phrasebooks/([^/]+)", r_phrases), ("POST", r"/api/v1/baidu/ai", r_moderation),
    ("POST", r"/oauth/2.0/token", r_baidu_token), ("POST", r"/rpc/2.0/mt/texttrans/v1", r_baidu_text),
    ("POST", r"/rpc/2.0/mt/v2/speech-translation", r_baidu_speech), ("POST", r"/file/2.0/mt/pictrans/v1", r_baidu_picture),
    ("POST", r"/rpc/2.0/mt/v2/doc-translation/create", r_doc_create),
    ("POST", r"/rpc/2.0/mt/v2/doc-translation/query", r_doc_query),
    ("POST", r"/api/v1/user/login", r_user_login), ("POST", r"/api/v1/user/send/login/sms", r_send_sms),
    ("GET", r"/api/v1/user/logout", r_logout), ("GET", r"/api/v1/user/info", lambda req: pay(user_of(req.identity))),
    ("GET", r"/api/v1/user/cancel", r_cancel), ("GET", r"/api/v1/sku/skuAll", lambda req: pay(skus(req.q.get("page")))),
    ("GET", r"/api/v1/sku/config", lambda req: SKUS["config"]), ("POST", r"/api/v1/vip/stop/time", r_stop_time),
    ("GET", r"/api/v1/user/subscribe/info", r_subscribe_info), ("POST", r"/api/v1/user/sign/info", r_sign_info),
    ("GET", r"/api/v1/user/subscribe/record", lambda req: []),  # no payment ever completes, so no records
    ("POST", r"/api/v1/sku/payment/unsubscribe", r_unsubscribe), ("POST", r"/api/v1/refund/refundAndFeedback", r_refund),
    ("POST", r"/api/v1/vip/audit", r_audit), ("POST", r"/api/v1/sku/payment/pay", r_create_payment),
    ("POST", r"/api/v1/payment/(?:huawei|honor)/verify", r_verify), ("GET", r"/api/v1/user/ali/auth/param", r_ali_auth),
    ("GET", r"/api/v1/client/strategy/ip/belong/black/area", r_black_area),
]


# ---------------------------------------------------------------- realtime (WebSocket, RFC 6455)
SECOND = 16000 * 2  # bytes of 16 kHz 16-bit mono PCM


def sentence_ends(pcm):
    """A sentence ends at a pause (the last 0.3 s quiet) after at least 1 s of audio, or after 8 s."""
    if len(pcm) >= 8 * SECOND:
        return True
    if len(pcm) < SECOND:
        return False
    tail = struct.unpack("<%dh" % (SECOND * 3 // 20), pcm[-SECOND * 3 // 10:])
    return (sum(x * x for x in tail) / len(tail)) ** 0.5 < 300


def realtime(handler, baidu):
    """API (/v2/mt/ws): START/UPDATE/CLOSE text frames, answers {code:200,data:{status START|VAD|CLOSE}}.
    Baidu (/ws/realtime_speech_trans): START/FINISH, answers {code:0,data:{status STA|TRN|END}}."""
    src, dst, pcm = "en", "zh", b""

    def send(status, heard=None):
        data = {"status": status}
        if heard is not None and baidu:
            data["result"] = {"type": "FIN", "sentence": heard, "sentence_trans": translate(heard, src, dst)[1]}
        elif heard is not None:
            data.update(from_text=heard, to_text=translate(heard, src, dst)[1])
        envelope = {"code": 0, "msg": "success"} if baidu else {"code": 200, "detail": "ok"}
        ws_send(handler.wfile, json.dumps(dict(envelope, data=data), ensure_ascii=False))

    while True:
        opcode, payload = ws_recv(handler.rfile)
        if opcode is None or opcode == 8:
            break
        if opcode == 9:
            ws_send(handler.wfile, payload, 10)
        elif opcode == 2:
            pcm += payload
            if sentence_ends(pcm):
                heard = recognise_pcm(pcm) if lang_of(src) in ("en", "auto") else ""
                pcm = b""
                if heard:
                    send("TRN" if baidu else "VAD", heard)
        elif opcode == 1:
            msg = json.loads(payload.decode("utf-8") or "{}")
            kind = msg.get("type")
            src = msg.get("from_lang", msg.get("from", src))
            dst = msg.get("to_lang", msg.get("to", dst))
            if kind == "START":
                send("STA" if baidu else "START")
            elif kind in ("CLOSE", "FINISH"):
                heard = recognise_pcm(pcm) if pcm and lang_of(src) in ("en", "auto") else ""
                if baidu:
                    if heard:
                        send("TRN", heard)
                    send("END")
                elif heard:
                    send("CLOSE", heard)
                ws_send(handler.wfile, struct.pack(">H", 1000), 8)  # close, normal
                break


def ws_recv(rfile):
    head = rfile.read(2)
    if len(head) < 2:
        return None, b""
    length = head[1] & 0x7F
    if length == 126:
        length = struct.unpack(">H", rfile.read(2))[0]
    elif length == 127:
        length = struct.unpack(">Q", rfile.read(8))[0]
    mask = rfile.read(4) if head[1] & 0x80 else b"\0\0\0\0"
    data = rfile.read(length)
    return head[0] & 0x0F, bytes(b ^ mask[i % 4] for i, b in enumerate(data))


def ws_send(wfile, data, opcode=1):
    data = data.encode("utf-8") if isinstance(data, str) else data
    n = len(data)
    head = bytes([0x80 | opcode]) + (bytes([n]) if n < 126 else bytes([126]) + struct.pack(">H", n) if n < 65536
                                     else bytes([127]) + struct.pack(">Q", n))
    wfile.write(head + data)
    wfile.flush()


# ---------------------------------------------------------------- HTTP
class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def url(self, path):
        return "http://%s%s" % (self.headers.get("Host", "%s:%d" % self.server.server_address[:2]), path)

    def do_GET(self):
        path = urlsplit(self.path).path
        if self.headers.get("Upgrade", "").lower() == "websocket" and path in ("/v2/mt/ws", "/ws/realtime_speech_trans"):
            key = self.headers.get("Sec-WebSocket-Key", "")
            accept = base64.b64encode(hashlib.sha1((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest())
            self.send_response(101)
            self.send_header("Upgrade", "websocket")
            self.send_header("Connection", "Upgrade")
            self.send_header("Sec-WebSocket-Accept", accept.decode())
            self.end_headers()
            realtime(self, path.startswith("/ws/"))
            self.close_connection = True
            return
        if path.startswith("/files/"):
            name = os.path.basename(path)
            full = os.path.join(FILES, name)
            if os.path.isfile(full):
                types = {"png": "image/png", "wav": "audio/wav", "zip": "application/zip", "html": "text/html; charset=utf-8"}
                with open(full, "rb") as f:
                    return self.answer(200, f.read(), types.get(name.rsplit(".", 1)[-1], "application/octet-stream"))
            return self.answer(404, b"no such file", "text/plain")
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        parts = urlsplit(self.path)
        self.q = {k: v[0] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        tokens = [v for k, v in self.headers.items() if "token" in k.lower() or k.lower() == "authorization"]
        self.identity = self.q.get("tk") or (tokens[0] if tokens else "device")  # who the pay server talks to
        for verb, pattern, handler in ROUTES:
            m = re.fullmatch(pattern, parts.path)
            if m and verb == method:
                try:
                    self.read_body(body, self.headers.get("Content-Type", ""))
                    result = handler(self, *m.groups())
                except Exception as e:  # a malformed request gets an error answer, not a dropped connection
                    return self.answer(400, json.dumps({"code": 400, "detail": "bad request: %r" % e}).encode(), "application/json")
                return self.answer(200, json.dumps(result, ensure_ascii=False).encode(), "application/json; charset=utf-8")
        self.answer(404, json.dumps({"code": 404, "detail": "no route %s %s" % (method, parts.path)}).encode(), "application/json")

    def read_body(self, body, ctype):
        self.json, self.form, self.files = {}, {}, {}
        if "json" in ctype and body.strip() or body[:1] in (b"{", b"["):
            self.json = json.loads(body)
        elif "x-www-form-urlencoded" in ctype:
            self.form = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        elif "multipart/form-data" in ctype:
            msg = message_from_bytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body, policy=HTTP)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                if part.get_filename():
                    self.files[name] = part.get_payload(decode=True)
                else:
                    self.form[name] = part.get_payload(decode=True).decode("utf-8")

    def answer(self, status, data, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--host", default="localhost")
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("stand-in server ready on http://%s:%d (files in %s)" % (args.host, server.server_address[1], FILES), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
